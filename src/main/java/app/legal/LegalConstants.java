/*
 * Exposes LegalConstantsCompanion.instance as an implicitly static final Companion constant.
 */
package app.legal;

import org.jetbrains.annotations.NotNull;

public interface LegalConstants {
    @NotNull
    LegalConstantsCompanion Companion = LegalConstantsCompanion.instance;
}
