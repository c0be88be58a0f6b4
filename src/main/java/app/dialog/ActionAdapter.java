/*
 * Wraps a no-argument action in a Kotlin Function0 that runs it and returns Unit, so the action
 * can go wherever a Unit-returning function is expected.
 */
package app.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ActionAdapter implements Function0 {
    /**
     * Chooses the switch branch in invoke; zero and every other value behave alike.
     */
    public final int kind;
    public final Function0 action;

    public ActionAdapter(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both kinds run the wrapped action and return the same value, Unit.INSTANCE.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
