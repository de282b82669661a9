// Stand-in for the InsightVision SDK core class of this name (not in the tree); called members only, no ad logic.
package sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Main-thread handler that passes messages to its callback. */
public class MainHandler extends Handler {
    public interface HandlerCallback {
        void handleMessage(Message msg);
    }

    private final HandlerCallback callback;

    public MainHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
