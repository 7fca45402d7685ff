package conversation;

/** Supplies a value each time it is asked. */
public interface ValueProvider {
    Object get();
}
