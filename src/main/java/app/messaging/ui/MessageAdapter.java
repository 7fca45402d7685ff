package app.messaging.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.w_2;

public final class MessageAdapter extends Q_2 {

    public MessageAdapter(w_2 callback) {
        super(callback);
    }

    @Override
    public int getItemViewType(int position) {
        ViewItem viewData = (ViewItem) getItem(position);
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate
        // viewType directly.
        return viewData.layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewItem viewData = (ViewItem) getItem(position);
        View view = holder.itemView;
        // A view that is not of the item's viewClass is left unbound, with no error.
        if (viewData.viewClass.isInstance(view)) {
            ((Updatable) view).update(viewData.data);
        }
    }
}
