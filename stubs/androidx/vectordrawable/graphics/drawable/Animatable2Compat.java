// Stand-in for androidx.vectordrawable's Animatable2Compat: only its AnimationCallback, told when a drawable's animation starts and ends.
package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Drawable;

public interface Animatable2Compat {
    abstract class AnimationCallback {
        public void onAnimationStart(Drawable drawable) {}

        public void onAnimationEnd(Drawable drawable) {}
    }
}
