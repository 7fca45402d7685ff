// Stand-in for Zendesk classic messaging's MessagingActivity: the screen that the chat intent starts,
// a plain Activity.
package zendesk.classic.messaging;

import android.app.Activity;

public class MessagingActivity extends Activity {
}
