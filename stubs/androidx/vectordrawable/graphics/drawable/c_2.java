// Stand-in for androidx.vectordrawable's Animatable2Compat.AnimationCallback (obfuscated name): told when a drawable's animation starts and ends.
package androidx.vectordrawable.graphics.drawable;

import android.graphics.drawable.Drawable;

public abstract class c_2 {
    public void onAnimationStart(Drawable drawable) {}

    public void onAnimationEnd(Drawable drawable) {}
}
