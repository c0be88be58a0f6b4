// Stands for androidx.databinding.adapters.TextViewBindingAdapter under its minified name a.a_2 (O = setText).
package a;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class a_2 {
    private a_2() {
    }

    public static void O(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
