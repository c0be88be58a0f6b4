// Stands for androidx.appcompat.view.ContextThemeWrapper under the minified name: the field a is its theme resource (private in the library).
package j;

import android.content.Context;

public class c_2 extends androidx.appcompat.view.ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
