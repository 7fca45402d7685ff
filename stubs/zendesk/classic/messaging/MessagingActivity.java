// Stand-in for Zendesk classic messaging's MessagingActivity: the screen that the chat intent starts.
// No messaging engine runs; the screen is a message list shown through the app's MessageAdapter,
// empty until messages are submitted to it.
package zendesk.classic.messaging;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import app.messaging.ui.MessageAdapter;
import app.messaging.ui.MessageDiffCallback;
import java.util.ArrayList;

public class MessagingActivity extends Activity {
    public MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        adapter = new MessageAdapter(new MessageDiffCallback(0));
        list.setAdapter(adapter);
        setContentView(list);
        adapter.submitList(new ArrayList<>());
    }
}
