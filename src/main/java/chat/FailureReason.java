package chat;

/** Why a file message could not be sent for good. */
public enum FailureReason {
    FILE_SIZE_TOO_LARGE,
    FILE_SENDING_DISABLED,
    UNSUPPORTED_FILE_TYPE
}
