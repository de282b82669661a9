/*
 * Subtype of FailureCallback with no members of its own, so it behaves exactly like it.
 */
package com.calnovia.ehome.callback;

public abstract class OpenDoorCallback<T> extends FailureCallback<T> {
}
