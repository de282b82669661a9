/*
 * Callback for a tapped item of a dialog, given the parent view, the tapped view and its position.
 */
package com.calnovia.ehome.callback;

import android.view.View;

public interface DialogItemClickListener {
    void onItemClick(View parent, View view, int position);
}
