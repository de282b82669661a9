/*
 * Tracks one VIP payment as a state machine. It moves from IDLE to REQUESTING through
 * startRequest, to PAYING through markPaying, and to CHECKING through startCheck. In CHECKING,
 * each poll sits between beginCheckAttempt and finishCheck. A paid result moves to CONFIRMED,
 * which reset cannot undo, and five unpaid polls move to PENDING, where startCheck can resume
 * polling. A call made in the wrong state returns false or does nothing rather than throwing.
 */
package com.ixvonia.payment;

/** VIP 支付流程的状态机。 */
public final class VipPaymentSession {
    private enum State { IDLE, REQUESTING, PAYING, CHECKING, PENDING, CONFIRMED }

    private State state = State.IDLE;
    private int payType;
    private int attempts;
    private int checkCount;
    private boolean checkInFlight;

    public boolean startRequest(int type) {
        if (state != State.IDLE || (type != 1 && type != 2)) return false;
        payType = type;
        // attempts rises here, in startPendingRequest and in reset, and never falls.
        attempts++;
        state = State.REQUESTING;
        return true;
    }

    public void markPaying() {
        if (state == State.REQUESTING) state = State.PAYING;
    }

    public boolean startCheck() {
        if (state != State.PAYING && state != State.PENDING) return false;
        checkCount = 0;
        state = State.CHECKING;
        return true;
    }

    public boolean beginCheckAttempt() {
        // checkInFlight allows only one poll at a time, so a second call before finishCheck
        // returns false.
        if (state != State.CHECKING || checkInFlight) return false;
        checkInFlight = true;
        checkCount++;
        return true;
    }

    public void finishCheck(boolean paid) {
        if (state != State.CHECKING || !checkInFlight) return;
        checkInFlight = false;
        if (paid) {
            state = State.CONFIRMED;
        } else if (checkCount >= 5) {
            state = State.PENDING;
        }
    }

    public void reset() {
        if (state == State.CONFIRMED) return;
        attempts++;
        checkInFlight = false;
        state = State.IDLE;
    }

    public boolean isActive() {
        return state == State.PAYING || state == State.CHECKING || state == State.PENDING;
    }

    public boolean isWaiting() {
        return state == State.REQUESTING || state == State.CHECKING;
    }

    public boolean isConfirmed() {
        return state == State.CONFIRMED;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getPayType() {
        return payType;
    }

    public boolean isCheckable() {
        return state == State.CHECKING && !checkInFlight;
    }

    /**
     * Skips REQUESTING and PAYING and enters PENDING directly, so the next step is startCheck or
     * reset.
     */
    public void startPendingRequest(int type) {
        if (state != State.IDLE || (type != 1 && type != 2)) return;
        payType = type;
        attempts++;
        state = State.PENDING;
    }

    public void settleAsPending() {
        if (state == State.CHECKING && !checkInFlight) state = State.PENDING;
    }
}
