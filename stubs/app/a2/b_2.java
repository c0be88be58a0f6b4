// Stands for androidx.activity.result.contract.ActivityResultContract under the minified name: A(intent, code) is its parseResult.
package a2;

import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;

public abstract class b_2 extends ActivityResultContract<Object, Object> {
    public abstract Object A(Intent intent, int resultCode);

    @Override
    public final Object parseResult(int resultCode, Intent intent) { return A(intent, resultCode); }
}
