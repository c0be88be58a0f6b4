// Stands for com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable under a made-up name.
package common;

public abstract class BaseParcelable extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {}
