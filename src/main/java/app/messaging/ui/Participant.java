/*
 * Compares participants by id only, so equal ids give equal objects and hash codes.
 */
package app.messaging.ui;

/** A chat participant, known by id. */
public final class Participant {
    public final String id;

    public Participant(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // A null id in this instance throws here; any object that is not a Participant gives
        // false.
        return o instanceof Participant && id.equals(((Participant) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
