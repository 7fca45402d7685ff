package app.messaging.ui;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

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

    /**
     * Uses one avatar source in priority order: image URL, then icon resource, then a single
     * letter, else a fallback image over the colour background.
     */
    public void bind(AvatarState avatar, AvatarView view) {
        String imageUrl = (String) avatar.imageUrl;
        if (TextChecks.hasText(imageUrl)) {
            // The square target size is view.c minus view.e. If that is zero or negative, nothing
            // on the view is changed and it keeps its previous content.
            final int size = view.c - view.e;
            if (size > 0) {
                view.setBackground(null);
                view.a.setImageResource(2131100770);
                view.a.setVisibility(View.VISIBLE);
                view.b.setVisibility(View.GONE);

                RequestCreator request = picasso.load(imageUrl);
                RequestSpec spec = request.data;
                spec.resize(size, size);
                spec.centerCrop = true;
                spec.gravity = 17;
                // Placeholders can only be turned off while none is set. MultiTask checks the
                // opposite before setting one.
                if (request.placeholderDrawable != null) {
                    throw new IllegalStateException("Placeholder image already set.");
                }
                // no placeholder for avatar images
                request.setPlaceholder = false;
                request.transform(new RoundedTransformation(view.c, view.f, view.e));
                request.into(view.a);
            }
        } else if ((Integer) avatar.iconRes != null) {
            view.setBackground(null);
            view.a.setImageResource((Integer) avatar.iconRes);
            view.b.setVisibility(View.GONE);
            view.a.setVisibility(View.VISIBLE);
        } else if (TextChecks.hasText((String) avatar.letter) && ((String) avatar.letter).matches("[a-zA-Z]")) {
            view.setBackground(view.a(avatar.colorSource));
            view.b.setText((String) avatar.letter);
            view.b.setVisibility(View.VISIBLE);
            view.a.setVisibility(View.GONE);
        } else {
            view.setBackground(view.a(avatar.colorSource));
            view.a.setImageResource(2131231127);
            view.b.setVisibility(View.GONE);
            view.a.setVisibility(View.VISIBLE);
        }
    }
}
