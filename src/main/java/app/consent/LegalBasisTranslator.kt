/*
 * Holds a TranslationRepository and a legal-basis localization that stays null until assigned.
 */
package app.consent

import app.translation.TranslationRepository
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

class LegalBasisTranslator(@JvmField val translationRepository: TranslationRepository) {

    @JvmField
    var legalBasisLocalization: LegalBasisLocalization? = null

}
