/*
 * Keeps every banner card as a child, with current naming the card on top. layoutCards turns
 * current into a stack: each card's z-order, visibility, offset and scale come from its distance
 * behind current. Touches pass through onInterceptTouchEvent, which records the down point and
 * takes only sideways drags, and then onTouchEvent, which drags the top card and, on release,
 * switches, snaps back or reports a click. Auto scroll is one Runnable on the main Handler. Each
 * path that can change whether it should run calls scheduleAutoScroll, which first removes any
 * pending post, so at most one is queued.
 */
package com.ixvonia.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calnovia.ehome.entity.BannerSerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner as a stack of cards (CardItemView): the current card on top, the next two
 * peeking out below it, smaller. Dragging the top card sideways by more than a quarter of the
 * width switches to the next (left) or previous (right) card; a tap is an item click. With auto
 * scroll on, the next card comes every few seconds while the panel is resumed.
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;
    private static final long AUTO_SCROLL_DELAY = 4000;
    /**
     * Each card further back is 5% smaller: the cards at depth 0, 1 and 2 are drawn at 100%, 95%
     * and 90%.
     */
    private static final float SCALE_STEP = 0.05f;

    private final List<CardItemView> cards = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /**
     * Vertical step between stacked cards, 8 dp; at density 3 the second card sits 24 px lower and
     * the third 48 px lower.
     */
    private final int stackOffset;
    private CardSwitchListener cardSwitchListener;
    /**
     * Index into cards of the top card. switchTo keeps it in 0 to size minus one, and setData
     * resets it to 0.
     */
    private int current;
    private boolean autoScroll;
    /**
     * Set by pause and cleared by resume; while it is true, no auto scroll is posted.
     */
    private boolean paused;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has moved sideways past the touch slop. On release it decides
     * between switching or snapping back on one side and a tap on the other.
     */
    private boolean dragging;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (cards.size() > 1) {
                switchTo(current + 1);
            }
            // Reposts through scheduleAutoScroll, which checks all the conditions again before
            // queuing the next run.
            scheduleAutoScroll();
        }
    };

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stackOffset = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Shows the banners as cards. When nativeFeed is given it is shown in the first card instead
     * of that banner's image.
     */
    public void setData(List<BannerSerBean> list, View nativeFeed, boolean autoScroll) {
        // The old cards are dropped and rebuilt from the list on every call; a null list leaves
        // the panel empty.
        removeAllViews();
        cards.clear();
        current = 0;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CardItemView card = new CardItemView(getContext());
                card.bindBanner(list.get(i), getContext(), i == 0 ? nativeFeed : null);
                cards.add(card);
                addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        layoutCards();
        // The listener hears about the first card at once, but only when there is at least one
        // card.
        if (cardSwitchListener != null && !cards.isEmpty()) {
            cardSwitchListener.onCardSwitch(current);
        }
        // Called last, after the cards exist, because scheduleAutoScroll posts nothing unless
        // there are at least two cards.
        setAutoScroll(autoScroll);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        scheduleAutoScroll();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    public void resume() {
        paused = false;
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        if (autoScroll && !paused && cards.size() > 1) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    }

    private void switchTo(int index) {
        int n = cards.size();
        if (n == 0) {
            return;
        }
        // Wraps in both directions, negatives included: with 5 cards, index 5 becomes 0, and index
        // -1 gives ((-1 % 5) + 5) % 5 = 4.
        current = ((index % n) + n) % n;
        layoutCards();
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardSwitch(current);
        }
    }

    /** Places the cards: the current one on top, the next ones behind it, smaller and lower. */
    private void layoutCards() {
        int n = cards.size();
        // Brings depth 2, then depth 1, then depth 0 to the front, so the current card ends up
        // above the two behind it; with two cards, only two are brought forward.
        for (int k = Math.min(n, VISIBLE_CARDS) - 1; k >= 0; k--) {
            CardItemView card = cards.get((current + k) % n);
            card.bringToFront();
        }
        for (int i = 0; i < n; i++) {
            CardItemView card = cards.get(i);
            // Depth of card i behind current, wrapped: with 5 cards and current 3, card 0 has
            // depth 2 and stays visible, while card 2 has depth 4 and is hidden.
            int k = ((i - current) % n + n) % n;
            // INVISIBLE rather than GONE keeps the hidden cards laid out at full size.
            card.setVisibility(k < VISIBLE_CARDS ? VISIBLE : INVISIBLE);
            // Clears any drag offset left on the former top card.
            card.setTranslationX(0);
            card.setTranslationY(k * stackOffset);
            card.setScaleX(1 - k * SCALE_STEP);
            card.setScaleY(1 - k * SCALE_STEP);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no cards there is nothing to drag, so touches pass on to the children or further
        // up.
        if (cards.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored here because onTouchEvent measures its dx and dy from the same down
                // point.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // a finger on the banner stops the auto scroll until it lifts
                handler.removeCallbacks(autoScrollTask);
                return false;
            case MotionEvent.ACTION_MOVE:
                // a sideways drag is taken from the child (e.g. a native ad view)
                float dx = ev.getX() - downX;
                // Taken only when the horizontal distance exceeds both the slop and the vertical
                // distance, so mostly vertical moves are never taken here.
                return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel arrive here only when a child kept the gesture; the auto scroll
                // then restarts from the full delay.
                scheduleAutoScroll();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (cards.isEmpty()) {
            return false;
        }
        // The top card is read before any switch, so a drag always moves the card that was on top
        // when it began.
        CardItemView top = cards.get(current);
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts at the same test whether the gesture came by interception or
                // straight to this view. Once it starts, the parent is asked to stay out for the
                // rest of the gesture.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Only the top card follows the finger; the cards behind it stay in place
                    // until a switch.
                    top.setTranslationX(dx);
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onCardSlide((int) dx, (int) dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // A switch needs more than a quarter of the width: on a 1000 px panel, a
                    // release at dx -300 goes to the next card and one at dx 200 snaps back. A
                    // single card always snaps back.
                    if (cards.size() > 1 && Math.abs(dx) > getWidth() / 4f) {
                        // Dragging left (dx below 0) brings the next card; dragging right brings
                        // the previous one.
                        switchTo(dx < 0 ? current + 1 : current - 1);
                    } else {
                        top.animate().translationX(0).setDuration(150).start();
                    }
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onItemClick(top, current);
                    }
                }
                dragging = false;
                scheduleAutoScroll();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel never switches; the card only slides back.
                top.animate().translationX(0).setDuration(150).start();
                dragging = false;
                scheduleAutoScroll();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending post so the main Handler keeps no queued task for this panel once it
        // is off the window.
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    public interface CardSwitchListener {
        /** The top card is being dragged by (dx, dy). */
        void onCardSlide(int dx, int dy);

        /** The card at index is now on top. */
        void onCardSwitch(int index);

        /** The top card was tapped. */
        void onItemClick(View cardView, int index);
    }
}
