// Stands in for androidx.lifecycle.Lifecycle.Event under the minified name (the events that the merged registry observer reads).
package androidx.lifecycle;

public enum l_2 { ON_START, ON_STOP, ON_DESTROY }
