package app.messaging.ui;

public final class ItemIds {
    /** Id of a row that is shown for a moment only, such as the typing indicator. */
    public static final String transientId = "transient";

    private ItemIds() {}
}
