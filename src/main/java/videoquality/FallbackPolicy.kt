package videoquality

/** What a quality selector falls back to when no preferred quality is supported. */
enum class FallbackPolicy { NONE, HIGHER, LOWER }
