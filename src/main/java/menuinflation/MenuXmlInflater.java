package menuinflation;

import android.content.Context;
import android.view.MenuInflater;

/** Fills a menu from a menu resource. */
public final class MenuXmlInflater extends MenuInflater {
    public MenuXmlInflater(Context context) {
        super(context);
    }
}
