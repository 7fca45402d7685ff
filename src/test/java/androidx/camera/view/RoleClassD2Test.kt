/*
 * Robolectric tests that build objects through d_2 overloads and judge them only by their results.
 * They cover a consent layer's answers across the UI variants, view models kept per key until the
 * activity ends, a work request builder, AES storage whose key survives a second instance, and a
 * JSON request body converter.
 */
package androidx.camera.view

import action.InteractionType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import org.robolectric.RuntimeEnvironment
import com.usercentrics.sdk.UserDecision
import common.KeyWrapper
import common.WorkSpecRecord
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import layer.UiLayer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import privacy.AnalyticsEvent
import app.consent4.LoadContext
import variant.UiVariant
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

@RunWith(RobolectricTestRunner::class)
class RoleClassD2Test {
    @Test
    fun consentLayerAcceptsDeniesAndSaves() {
        // There are three services, and only "essential" is in the second set; the later checks
        // show that it keeps its consent through denyAll.
        val sdk = LoadContext(listOf("essential", "maps", "ads"), setOf("essential"))
        val layer = d_2(sdk, UiVariant.DEFAULT, "controller-1")
        // Accepting all switches every service on and returns the controller id passed in above.
        val accepted = layer.acceptAll(UiLayer.FIRST_LAYER)
        assertEquals(InteractionType.ACCEPT_ALL, accepted.userInteraction)
        assertEquals("controller-1", accepted.controllerId)
        assertTrue(sdk.consents().all { (it as UserDecision).consent })
        // Denying all turns off maps and ads but leaves essential on, giving [true, false, false].
        val denied = layer.denyAll(UiLayer.SECOND_LAYER)
        assertEquals(listOf(true, false, false), denied.consents.map { (it as UserDecision).consent })
        // Only maps changes, so the consents become [true, true, false] and the answer is
        // GRANULAR.
        val saved = layer.saveDecisions(UiLayer.SECOND_LAYER, arrayListOf(UserDecision("maps", true)))
        assertEquals(InteractionType.GRANULAR, saved.userInteraction)
        assertEquals(listOf(true, true, false), sdk.consents().map { (it as UserDecision).consent })
        // Each action logs one event naming its action and layer, in call order.
        assertEquals(
            listOf(AnalyticsEvent.ACCEPT_ALL_FIRST_LAYER, AnalyticsEvent.DENY_ALL_SECOND_LAYER, AnalyticsEvent.SAVE_SECOND_LAYER),
            sdk.events
        )
    }

    @Test
    fun ccpaAndTcfVariantsTakeTheirOwnPaths() {
        // The same LoadContext is reused, so the TCF save below starts from maps already denied by
        // the CCPA path.
        val sdk = LoadContext(listOf("maps"), emptySet())
        d_2(sdk, UiVariant.CCPA, "c").denyAll(UiLayer.FIRST_LAYER)
        assertEquals(true, sdk.ccpaOptedOut)
        assertEquals(false, (sdk.consents().single() as UserDecision).consent)
        val tcf = d_2(sdk, UiVariant.TCF, "c")
        // The list is mixed: the string goes to the TCF decisions and the layer is recorded, while
        // the UserDecision switches maps back on.
        tcf.saveDecisions(UiLayer.SECOND_LAYER, arrayListOf("purpose-1", UserDecision("maps", true)))
        assertEquals(listOf("purpose-1"), sdk.tcfDecisions)
        assertEquals(UiLayer.SECOND_LAYER, sdk.tcfLayer)
        assertEquals(true, (sdk.consents().single() as UserDecision).consent)
    }

    class CounterModel : ViewModel() {
        var cleared = 0
        override fun onCleared() {
            cleared++
        }
    }

    class OtherModel : ViewModel()

    @Test
    fun viewModelsAreKeptPerKeyAndClearedWithTheActivity() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val provider = d_2(controller.get())
        val model = provider.get(CounterModel::class.java) as CounterModel
        assertSame(model, provider.get(CounterModel::class.java))
        /**
         * This is the default key ViewModelProvider.get(Class) uses for CounterModel.
         */
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + CounterModel::class.java.canonicalName
        /**
         * Putting OtherModel under that key replaces CounterModel in the store, which clears
         * CounterModel once; the next get then makes a new instance.
         */
        assertTrue(provider.get(OtherModel::class.java, key) is OtherModel)
        assertEquals(1, model.cleared)
        val second = provider.get(CounterModel::class.java) as CounterModel
        assertNotSame(model, second)
        /**
         * Destroying the activity clears its store, so the second instance is cleared as well.
         */
        controller.destroy()
        assertEquals(1, second.cleared)
    }

    @Test
    fun workRequestBuilderBuildsAndRenews() {
        val builder = d_2(Runnable::class.java)
        val request = builder.build()
        // The spec names the worker class, its id matches the request id, and the class name is
        // also the only tag.
        assertEquals("java.lang.Runnable", request.spec.workerClassName)
        assertEquals(request.id.toString(), request.spec.id)
        assertEquals(setOf("java.lang.Runnable"), request.tags)
        val next = builder.build()
        // Each build gives a fresh id.
        assertNotEquals(request.id, next.id)
        // A request that is expedited and also has an initial delay is rejected at build time.
        builder.c = (builder.c as WorkSpecRecord).copy(expedited = true, initialDelay = 1000L)
        try {
            builder.build()
            throw AssertionError("expedited and delayed")
        } catch (e: IllegalArgumentException) {
            assertEquals("Expedited jobs cannot be delayed", e.message)
        }
    }

    @Test
    fun secureStorageWrapsOneAesKeyAndEncrypts() {
        val context = RuntimeEnvironment.getApplication()
        val first = d_2(context, KeyWrapper(context))
        // A second instance over the same context must end up with the same key bytes, so the key
        // is kept between instances rather than made anew.
        val again = d_2(context, KeyWrapper(context))
        assertArrayEquals((first.d as Key).encoded, (again.d as Key).encoded)
        val plain = ByteArray(20) { it.toByte() }
        val out = first.encrypt(plain)
        // The output is a 16-byte IV followed by the ciphertext: PKCS7 pads 20 plain bytes to 32,
        // and 16 + 32 = 48.
        assertEquals(48, out.size)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, again.d as Key, IvParameterSpec(out.copyOfRange(0, 16)))
        assertArrayEquals(plain, cipher.doFinal(out, 16, out.size - 16))
    }

    @Serializable
    data class Payload(val name: String, val count: Int)

    @Test
    fun bodyConverterEncodesWithKotlinxSerialization() {
        val type = "application/json; charset=utf-8".toMediaType()
        val converter = d_2(type, serializer<Payload>(), io.sentry.util.d_2(Json, 0))
        val body = converter.convert(Payload("a", 2)) as RequestBody
        val buffer = Buffer()
        body.writeTo(buffer)
        assertEquals(type, body.contentType())
        /**
         * Fields appear in declaration order with no whitespace, as in default kotlinx Json
         * output.
         */
        assertEquals("{\"name\":\"a\",\"count\":2}", buffer.readUtf8())
    }
}
