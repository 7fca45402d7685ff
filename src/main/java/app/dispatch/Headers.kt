package app.dispatch

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableListMultimap

/** RTSP headers; names are matched without regard to case and kept in their usual spelling. */
class Headers(builder: HeaderBuilder) {
    private val headers: ImmutableListMultimap<String, String> = builder.entries.build()

    /** The first value of [name], or null. */
    fun value(name: String): String? = headers.get(HeaderBuilder.canonical(name)).firstOrNull()

    fun values(name: String): ImmutableList<String> = headers.get(HeaderBuilder.canonical(name))

    fun asMultimap(): ImmutableListMultimap<String, String> = headers
}
