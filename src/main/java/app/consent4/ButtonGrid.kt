/*
 * Wraps a list of button settings as one grid, printed as Grid(buttons=...).
 */
package app.consent4

data class ButtonGrid(
    val buttons: ArrayList<ButtonSettings>,
) {
    override fun toString(): String {
        return "Grid(buttons=$buttons)"
    }
}
