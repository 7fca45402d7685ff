package app.sequences

/** Base of the sequence builder helpers; the argument is not used. */
open class VectorEncodingTypeCompanion(i: Int)
