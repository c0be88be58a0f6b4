// Stands in for androidx.appcompat.app.AlertController's package-private button state (each button with its message, the handler and the dialog).
package alertdialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class AlertControllerState {
    public View buttonPositive;
    public Message buttonPositiveMessage;
    public View buttonNegative;
    public Message buttonNegativeMessage;
    public View buttonNeutral;
    public Message buttonNeutralMessage;
    /**
     * A plain Handler; the library's ButtonHandler runs button listeners and dismisses.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Object dialog;
}
