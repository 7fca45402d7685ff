package app.messaging.ui;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import tasks.AnimatableRestarter;

import zendesk.classic.messaging.ui.TypingIndicatorView;

/**
 * Posts a follow-up task for the drawable to the typing indicator when its animation ends.
 */
public final class TypingAnimationCallback extends Animatable2Compat.AnimationCallback {

    public final TypingIndicatorView typingIndicator;

    public TypingAnimationCallback(TypingIndicatorView typingIndicator) {
        this.typingIndicator = typingIndicator;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // post runs the task later on the view's UI thread instead of inside the animation-end
        // callback.
        typingIndicator.post(new AnimatableRestarter(drawable, 2));
    }
}
