package media

/** What a media picker may return. */
sealed interface MediaType

object ImageType : MediaType

object VideoType : MediaType

object UnfilteredType : MediaType
