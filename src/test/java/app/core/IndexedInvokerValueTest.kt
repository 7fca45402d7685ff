/*
 * Feeds plain values through IndexedInvoker and ResultHandler and checks the converted results.
 */
package app.core

import app.keys.PackedKey
import app.tcf.TcfHolder
import app.consent4.StackProps
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigInteger

/** Plain-input kinds: stack props (12), a 128-bit key (11) and a form-encoded JSON field (ResultHandler 4). */
class IndexedInvokerValueTest {
    @Test
    fun stacksAreOrderedByIdAndCheckedWhenAPurposeOrSpecialFeatureHasConsent() {
        val purposes = listOf(TCFPurpose(1, true, null), TCFPurpose(2, false, null))
        val features = listOf(TCFSpecialFeature(1, true), TCFSpecialFeature(2, null))
        val stacks = listOf(TCFStack(9, listOf(2), listOf(2)), TCFStack(3, listOf(1)), TCFStack(5, listOf(2), listOf(1)))
        @Suppress("UNCHECKED_CAST")
        val props = IndexedInvoker(TcfHolder(TCFData(purposes, features, stacks = stacks)), 12).invoke() as List<StackProps>
        // Stacks come back sorted 3, 5, 9. Stack 3 holds consented purpose 1, and stack 5 holds
        // special feature 1 with true. Stack 9 has only unconsented purpose 2 and feature 2 with
        // null, so it alone is unchecked.
        assertEquals(listOf(3 to true, 5 to true, 9 to false), props.map { it.stack.id to it.checked })
    }

    @Test
    fun keyPartsMakeOneBigInteger() {
        // Parts 1, 0 and 2 give 2^64 + 2, so the first part sits above the low 64 bits.
        assertEquals(BigInteger.TWO.pow(64) + BigInteger.TWO, IndexedInvoker(PackedKey(1, 0, 2), 11).invoke())
    }

    @Test
    fun jsonFieldIsFormEncodedAndAMissingKeyGivesNull() {
        val json = JSONObject().put("a b", 1)
        // The space in the key becomes +, and a key the object lacks gives null.
        assertEquals("a+b=1", ResultHandler(json, 4).invoke("a b"))
        assertNull(ResultHandler(json, 4).invoke("c"))
    }
}
