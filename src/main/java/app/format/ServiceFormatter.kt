package app.format

import com.usercentrics.sdk.v2.settings.data.UsercentricsService

/** Writes a service as the aggregator's template id. */
object ServiceFormatter : (Any?) -> CharSequence {
    override fun invoke(service: Any?): CharSequence = (service as UsercentricsService).a_2.orEmpty()
}
