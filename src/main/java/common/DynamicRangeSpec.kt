package common

/** The dynamic range a renderer is set up for: its encoding and bit depth. */
data class DynamicRangeSpec(val encoding: Int, val bitDepth: Int)
