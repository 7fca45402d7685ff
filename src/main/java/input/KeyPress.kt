package input

/** A key that went down. */
class KeyPress(@JvmField val keyCode: Int, @JvmField val metaState: Int)
