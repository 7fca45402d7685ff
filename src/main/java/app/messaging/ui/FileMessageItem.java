package app.messaging.ui;

import chat.FailureReason;
import chat.MessageStatus;

import java.util.Objects;

/** A file the user sent; content's value is the file's address. */
public final class FileMessageItem extends StatusRow {

    /** What the chat accepts for upload. */
    public static final class UploadLimits {
        public final long maxFileSize;

        public UploadLimits(long maxFileSize) {
            this.maxFileSize = maxFileSize;
        }
    }

    /** Why sending failed for good, or null. */
    public final FailureReason failureReason;
    /** Null when the chat gave no limits. */
    public final UploadLimits uploadLimits;

    public FileMessageItem(Content content, MessageStatus status, MessageActions menuHost, Object item,
            FailureReason failureReason, UploadLimits uploadLimits) {
        super(null, content, status, menuHost, item);
        this.failureReason = failureReason;
        this.uploadLimits = uploadLimits;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        FileMessageItem that = (FileMessageItem) o;
        return failureReason == that.failureReason && maxFileSize(uploadLimits) == maxFileSize(that.uploadLimits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureReason, maxFileSize(uploadLimits));
    }

    /** -1 without limits. */
    private static long maxFileSize(UploadLimits limits) {
        return limits == null ? -1 : limits.maxFileSize;
    }
}
