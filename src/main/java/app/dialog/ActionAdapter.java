package app.dialog;

import L2.j_2;

import X2.a_2;

public final class ActionAdapter implements a_2 {
    public final int kind;
    public final a_2 action;

    public ActionAdapter(a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // X2.a_2
    public final Object a() {
        // Both kinds run the wrapped action and return the same value, j_2.a.
        switch (this.kind) {
            case 0:
                this.action.a();
                return j_2.a;
            default:
                this.action.a();
                return j_2.a;
        }
    }
}
