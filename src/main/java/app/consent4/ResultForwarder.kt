/*
 * Posts a value to the callback through the state's dispatcher, cast to SdkException for kind 0
 * and to TCFData for any other kind. A value of another type makes the cast throw before anything
 * is posted.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import app.errors.SdkException

class ResultForwarder(
    private val owner: ConsentHandler,
    private val callback: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {

            0 -> {
                val result = (value as SdkException)

                owner.state.dispatcher().post { callback(result) }
            }
            else -> {
                val tcfData = (value as TCFData)

                owner.state.dispatcher().post { callback(tcfData) }
            }
        }
    }
}
