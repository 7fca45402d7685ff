package app.messaging.ui;

/** A row with an action: ClickHandler 0 tells the controller, the others open the content's value. */
public class ActionRow {
    public interface Controller {
        void onActionClicked();
    }

    public static final class Content {
        public final Object value;

        public Content(Object value) {
            this.value = value;
        }
    }

    public final Controller controller;
    public final Content content;

    public ActionRow(Controller controller, Content content) {
        this.controller = controller;
        this.content = content;
    }
}
