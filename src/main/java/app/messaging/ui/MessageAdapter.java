/*
 * Shows ViewItem rows in a RecyclerView, using each item's layout resource as its view type and
 * pushing the item's data into views that implement Updatable.
 */
package app.messaging.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class MessageAdapter extends ListAdapter {

    public MessageAdapter(DiffUtil.ItemCallback callback) {
        super(callback);
    }

    @Override
    public int getItemViewType(int position) {
        ViewItem viewData = (ViewItem) getItem(position);
        return viewData.layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so it can be inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewItem viewData = (ViewItem) getItem(position);
        View view = holder.itemView;
        // A view that is not an instance of viewClass is left as it is. A matching view must also
        // implement Updatable, or the cast throws.
        if (viewData.viewClass.isInstance(view)) {
            ((Updatable) view).update(viewData.data);
        }
    }
}
