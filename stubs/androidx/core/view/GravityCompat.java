// Stand-in for androidx.core's GravityCompat (AAR only): the relative gravity constants.
package androidx.core.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int END = Gravity.END;

    private GravityCompat() {}
}
