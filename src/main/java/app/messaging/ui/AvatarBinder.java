/*
 * Binds one AvatarState to an AvatarView by picking a single display in priority order. A URL with
 * text loads a remote image; otherwise an icon resource is shown, then a single Latin letter on a
 * colored circle, then a fallback drawable on that circle. Each branch sets the background and the
 * visibility of both imageView and letterView, so a reused view never keeps a stale mix of image
 * and letter.
 */
package app.messaging.ui;

import android.view.Gravity;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tortenix.mx.R;

import imagerequest.RequestSpec;
import model.AvatarState;
import transforms.RoundedTransformation;
import util.TextChecks;

import zendesk.classic.messaging.ui.AvatarView;

public final class AvatarBinder {
    public final Picasso picasso;

    public AvatarBinder(Picasso picasso) {
        this.picasso = picasso;
    }

    public void bind(AvatarState avatar, AvatarView view) {
        String imageUrl = avatar.imageUrl;
        if (TextChecks.hasText(imageUrl)) {
            // The square target size is view.avatarSize minus view.borderWidth. If that is zero or
            // negative, nothing on the view is changed and it keeps its previous content.
            final int size = view.avatarSize - view.borderWidth;
            if (size > 0) {
                view.setBackground(null);
                // While Picasso loads, the image view shows a clear color resource instead of
                // whatever it showed before.
                view.imageView.setImageResource(R.color.messaging_avatar_clear);
                view.imageView.setVisibility(View.VISIBLE);
                view.letterView.setVisibility(View.GONE);

                RequestCreator request = picasso.load(imageUrl);
                RequestSpec spec = request.data;
                spec.resize(size, size);
                spec.centerCrop = true;
                spec.gravity = Gravity.CENTER;
                // Placeholder use is exclusive: a request that already has a placeholder drawable
                // throws here, and once setPlaceholder is cleared, checks like those in MultiTask
                // reject adding one.
                if (request.placeholderDrawable != null) {
                    throw new IllegalStateException("Placeholder image already set.");
                }
                // no placeholder for avatar images
                request.setPlaceholder = false;
                // The rounding gets the full avatarSize, while the bitmap was resized to size,
                // which leaves out the border width.
                request.transform(new RoundedTransformation(view.avatarSize, view.borderColor, view.borderWidth));
                request.into(view.imageView);
            }
        } else if (avatar.iconRes != null) {
            view.setBackground(null);
            view.imageView.setImageResource(avatar.iconRes);
            view.letterView.setVisibility(View.GONE);
            view.imageView.setVisibility(View.VISIBLE);
        } else if (TextChecks.hasText(avatar.letter) && avatar.letter.matches("[a-zA-Z]")) {
            view.setBackground(view.circleBackground(avatar.colorSource));
            view.letterView.setText(avatar.letter);
            view.letterView.setVisibility(View.VISIBLE);
            view.imageView.setVisibility(View.GONE);
        } else {
            view.setBackground(view.circleBackground(avatar.colorSource));
            view.imageView.setImageResource(R.drawable.messaging_avatar_fallback);
            view.letterView.setVisibility(View.GONE);
            view.imageView.setVisibility(View.VISIBLE);
        }
    }
}
