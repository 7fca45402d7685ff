package app.messaging.ui;

import android.content.res.Resources;

import com.squareup.picasso.Picasso;

import conversation.ValueProvider;
import inject.InstanceSource;

/**
 * kind 0 and 1 treat provided as a ValueProvider and build a new object on every get. Any
 * other kind returns provided itself.
 */
public final class InstanceProvider implements InstanceSource {

    public final int kind;

    public final Object provided;

    public InstanceProvider(Object instance, int kind) {
        this.provided = instance;
        this.kind = kind;
    }

    /**
     * Rejects null and uses kind 2, which takes the default branch, so every get returns this same
     * instance.
     */
    public static InstanceProvider of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceProvider(instance, 2);
    }

    @Override
    public Object get() {
        switch (kind) {
            default:
                return provided;
            case 1:
                {
                    Resources resources = (Resources) ((ValueProvider) provided).get();
                    return new ResourceLookup(resources);
                }
            case 0:
                {
                    Picasso picasso = (Picasso) ((ValueProvider) provided).get();
                    return new AvatarBinder(picasso);
                }
        }
    }
}
