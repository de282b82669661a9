/*
 * Abstract SimpleCallback that adds nothing and leaves onSuccess to subclasses.
 */
package com.calnovia.ehome.callback;

public abstract class StringCallback implements SimpleCallback {
}
