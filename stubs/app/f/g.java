// Stands in for androidx.appcompat.app.AlertController's package-private button state (buttons g, j, m with their messages i, l, o; handler C; dialog b) under its minified name.
package f;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class g {
    public View g;
    public Message i;
    public View j;
    public Message l;
    public View m;
    public Message o;
    public Handler C = new Handler(Looper.getMainLooper());
    public Object b;
}
