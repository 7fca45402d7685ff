package conversation;

/** A list item that MessageDiffCallback's modes other than 0 compare by equals. */
public interface ListEntry {
}
