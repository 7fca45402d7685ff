package inject;

/** Hands out an instance for injection. */
public interface InstanceSource {
    Object get();
}
