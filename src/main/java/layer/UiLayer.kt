/*
 * Two constants, FIRST_LAYER and SECOND_LAYER, for a UI layer.
 */
package layer

enum class UiLayer { FIRST_LAYER, SECOND_LAYER }
