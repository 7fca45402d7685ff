package app.messaging.ui;

/**
 * One row of MessageAdapter: its id, the layout it inflates (also its view type), the view class
 * that layout's root must be to be bound, and the data handed to that view's update.
 */
public final class ViewItem {
    public final String id;
    public final int layoutRes;
    public final Class<?> viewClass;
    public final Object data;

    public ViewItem(String id, int layoutRes, Class<?> viewClass, Object data) {
        this.id = id;
        this.layoutRes = layoutRes;
        this.viewClass = viewClass;
        this.data = data;
    }
}
