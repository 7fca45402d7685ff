/*
 * Wraps an inflated row view; MessageAdapter binds through the view, not the holder.
 */
package app.messaging.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(View itemView) {
        super(itemView);
    }
}
