/*
 * Turns one dialog button into a single PermissionBaseActivity call, chosen by the index fixed at
 * construction. invoke always returns Unit, so the object can stand where a Kotlin () -> Unit is
 * expected.
 */
package app.ui.actions;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Permission dialog callback. Indices 0 and 4 request storage and camera permission. Indices 2 and
 * 6 open app settings, with false and true respectively. Indices 1, 3, 5 and any other value
 * finish the screen.
 */
public final class PermissionDialogAction implements Function0 {
    /**
     * Read on every invoke. Values outside 0 to 6, negatives included, fall to the default branch
     * and finish the screen, so 7 behaves like 1.
     */
    public final int caseIndex;
    public final PermissionBaseActivity screen;
    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                screen.requestStoragePermissions();
                return Unit.INSTANCE;
            case 1:
                screen.finish();
                return Unit.INSTANCE;
            case 2:
                screen.openAppSettings(false);
                return Unit.INSTANCE;
            case 3:
                screen.finish();
                return Unit.INSTANCE;
            case 4:
                screen.requestCameraPermission();
                return Unit.INSTANCE;
            case 5:
                screen.finish();
                return Unit.INSTANCE;
            case 6:
                screen.openAppSettings(true);
                return Unit.INSTANCE;
            default:
                screen.finish();
                return Unit.INSTANCE;
        }
    }

    /**
     * A call such as new PermissionDialogAction(screen, 4) builds a button that requests the
     * camera permission.
     */
    public PermissionDialogAction(PermissionBaseActivity screen,int caseIndex) {
        this.caseIndex = caseIndex;
        this.screen = screen;
    }
}
