// Stand-in for Zendesk classic messaging's TypingIndicatorView: a plain view that shows the agent is typing.
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TypingIndicatorView extends View {
    public TypingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
