package app.database

/** A labelled node that yields a result and takes part in a statement visit. */
interface IntCodec {
    fun getLabel(): String?

    fun getResult(): Any

    fun visitStatement(statement: BitFieldCodecHolder)
}
