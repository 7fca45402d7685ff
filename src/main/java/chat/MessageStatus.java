package chat;

/** Delivery state of a message the user sent. */
public enum MessageStatus {
    PENDING,
    DELIVERED,
    FAILED,
    FAILED_NO_RETRY
}
