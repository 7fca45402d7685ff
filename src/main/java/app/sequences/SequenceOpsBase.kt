package app.sequences

/** Base of the sequence operation helpers; the argument is not used. */
open class SequenceOpsBase(i: Int)
