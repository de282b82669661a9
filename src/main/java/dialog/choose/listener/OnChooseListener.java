/*
 * Has one abstract method only, so a lambda can implement it.
 */
package dialog.choose.listener;

/**
 * A choice made in a single-choice dialog: the value and the text shown for it.
 */
public interface OnChooseListener {
    void onChoose(String value, String text);
}
