/*
 * A Runnable that, when its kind is 2, starts its target as an Animatable drawable; any other kind
 * makes run do nothing.
 */
package tasks;

import android.graphics.drawable.Animatable;

/** Kind 2 restarts the animatable drawable it holds. */
public final class AnimatableRestarter implements Runnable {
    public final Object target;
    public final int kind;

    public AnimatableRestarter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // For kind 2 the target must implement Animatable, or the cast throws ClassCastException.
        if (kind == 2) {
            ((Animatable) target).start();
        }
    }
}
