/*
 * Base for dialogs: both constructors store the context and a LayoutInflater built from it, so
 * subclasses can inflate their content. initEditSearch attaches an editor-action listener and a
 * text watcher to a search box. Only the search action is consumed; it first closes the keyboard
 * through closeKeyboard and then calls search.
 */
package com.calnovia.ehome.base;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.ehome.callback.SearchListener;

/**
 * Dialog base: keeps the context and an inflater for the subclasses, and wires search boxes the
 * same way BaseActivity does.
 */
public class BaseDialog extends Dialog {
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The search action closes the keyboard and calls search(); other editor actions and all text
     * changes are passed to the listener (which may be null).
     */
    protected void initEditSearch(final EditText editText, final SearchListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true marks the search key as handled, so the editor adds no default
                // action. Any other action returns false and keeps the editor's default handling
                // after onAction.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard(editText);
                    if (listener != null) {
                        listener.search();
                    }
                    return true;
                } else if (listener != null) {
                    listener.onAction(textView, i, keyEvent);
                }
                return false;
            }
        });
        // Each watcher callback is passed on unchanged, so the listener sees every change,
        // including those made by setText.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.onBeforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAfterTextChanged(s);
                }
            }
        });
    }
}
