// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Two-button confirm dialog built in code. */
public class ConfirmDialog extends Dialog {
    public final TextView titleText;
    public final TextView messageText;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public ConfirmDialog(Activity activity, String tag) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(activity);
        messageText = new TextView(activity);
        cancelButton = new TextView(activity);
        confirmButton = new TextView(activity);
        root.addView(titleText);
        root.addView(messageText);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }
}
