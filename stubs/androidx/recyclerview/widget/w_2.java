// Stand-in for androidx.recyclerview's DiffUtil.ItemCallback (obfuscated name): tells whether two list items are the same item and have the same contents.
package androidx.recyclerview.widget;

public abstract class w_2 {
    public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

    public abstract boolean areContentsTheSame(Object oldItem, Object newItem);
}
