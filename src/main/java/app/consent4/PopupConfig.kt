/*
 * Popup form of banner presentation: a required position plus optional horizontal and vertical
 * margins in dp, both defaulting to null. Equality and hashing cover all three fields.
 */
package app.consent4

import app.presentation.BannerPresentation

class PopupConfig(
    val position: PopupPosition,
    val horizontalMarginInDp: Float? = null,
    val verticalMarginInDp: Float? = null,
) : BannerPresentation() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupConfig) return false
        if (position != other.position) return false
        if (horizontalMarginInDp != other.horizontalMarginInDp) return false
        if (verticalMarginInDp != other.verticalMarginInDp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = position.hashCode()
        // A null margin hashes as 0.
        result = 31 * result + (horizontalMarginInDp?.hashCode() ?: 0)
        result = 31 * result + (verticalMarginInDp?.hashCode() ?: 0)
        return result
    }

    /**
     * The string form is labelled Popup, not PopupConfig.
     */
    override fun toString(): String =
        "Popup(position=$position, horizontalMarginInDp=$horizontalMarginInDp, verticalMarginInDp=$verticalMarginInDp)"
}
