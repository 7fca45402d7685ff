package app.database

/** A statement that IntCodec nodes visit. */
interface BitFieldCodecHolder
