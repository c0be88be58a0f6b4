package app.result;

import app.result.b_2;

/**
 * Pairs a result callback with the contract that turns raw results into its value.
 */
public final class CallbackEntry {
    public final b_2 callback;
    public final a2.b_2 contract;

    public CallbackEntry(a2.b_2 contract, b_2 callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
