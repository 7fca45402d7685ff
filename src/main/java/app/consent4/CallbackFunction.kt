/*
 * Acts as a single Function1 whose behaviour depends on kind. Kind 0 takes an SdkException, logs a
 * warning through the current component and launches an offline sync coroutine in that component's
 * scope, then returns Unit. Any other kind takes a TCFVendor and returns its name.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import app.errors.SdkException
import kotlin.Unit
import kotlin.jvm.internal.Lambda

class CallbackFunction(
  arity: Int,
  @JvmField val kind: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when(this.kind) {
            0 -> {
                val error: SdkException = value as SdkException
                val current = ConsentSdk.currentComponent()
                // With no current component, the error is dropped and nothing is logged or
                // launched.
                if (current != null) {
                    current.logger().warn("Usercentrics SDK was not able to initialize online, let's try to initialize offline", error)
                    current.scope().launch { consentSyncCoroutine(current, error) }
                }
                return Unit
            }
            else -> {
                val vendor: TCFVendor = value as TCFVendor
                return vendor.name
            }
        }
    }

    companion object {
        @JvmField
        val offlineFallback = CallbackFunction(1, 0)

        @JvmField
        val vendorValue = CallbackFunction(1, 1)
    }
}
