/*
 * Gives one shared instance; the private constructor blocks creating others.
 */
package app.legal;

/** Companion of {@link LegalConstants}. */
public final class LegalConstantsCompanion {
    public static final LegalConstantsCompanion instance = new LegalConstantsCompanion();

    private LegalConstantsCompanion() {
    }
}
