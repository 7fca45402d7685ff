/*
 * Static-only helper, never instantiated, that sets a view's transition name.
 */
package viewsupport;

import android.view.View;

public final class TransitionNames {
    private TransitionNames() {}

    public static void set(View view, String name) {
        view.setTransitionName(name);
    }
}
