package media

/** A media format; the MIME type of its samples. */
class FormatInfo(@JvmField val sampleMimeType: String?)
