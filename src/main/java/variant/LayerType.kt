package variant

/** Which consent layer to show after init. */
enum class LayerType { FIRST_LAYER, SECOND_LAYER, NONE }
