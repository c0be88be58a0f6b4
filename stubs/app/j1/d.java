// Stands for com.google.android.gms.common.api.ApiException under the minified name.
package j1;

import com.google.android.gms.common.api.Status;

public class d extends com.google.android.gms.common.api.ApiException {
    public d(Status status) { super(status); }
}
