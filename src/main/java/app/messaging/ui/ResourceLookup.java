package app.messaging.ui;

import android.content.res.Resources;

/** Gives the messaging views access to the app's resources. */
public final class ResourceLookup {
    public final Resources resources;

    public ResourceLookup(Resources resources) {
        this.resources = resources;
    }
}
