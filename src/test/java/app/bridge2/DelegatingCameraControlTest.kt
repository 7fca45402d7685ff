package app.bridge2

import android.content.Context
import app.legacyconsent.ConsentHistoryEntry
import app.legacyconsent.ConsentType
import app.legacyconsent.LegacyConsent
import app.time.DateTime
import com.usercentrics.sdk.v2.settings.data.UsercentricsLabels
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import org.junit.Assert.assertEquals
import org.junit.Test

class DelegatingCameraControlTest {
    private val events = mutableListOf<String>()

    private inner class Control : DelegatingCameraControl {
        constructor(kind: Int) : super(kind)
        constructor(settings: UsercentricsSettings) : super(settings)
        override fun update(index: Int, value: Long) {}
        override fun createSupportResult() = throw UnsupportedOperationException()
        override fun createContextResource(context: Context) = throw UnsupportedOperationException()
        override fun onFirstAdded() { events += "first" }
        override fun onLastRemoved() { events += "last" }
    }

    @Test
    fun membershipReportsFirstAddAndLastRemovalByIdentity() {
        val control = Control(0)
        val a = String(charArrayOf('x'))
        val b = String(charArrayOf('x'))
        control.updateMembership(a, true)
        control.updateMembership(b, true)
        control.updateMembership(a, false)
        control.updateMembership(a, false)
        assertEquals(listOf("first"), events)
        control.updateMembership(b, false)
        assertEquals(listOf("first", "last"), events)
    }

    @Test
    fun consentHistoryLabelsEachDecision() {
        val control = Control(UsercentricsSettings(UsercentricsLabels("implicit yes", "implicit no", "explicit no", "explicit yes")))
        val history = control.toConsentHistory(
            LegacyConsent(
                listOf(
                    LegacyConsent.Entry(true, ConsentType.IMPLICIT, 0L),
                    LegacyConsent.Entry(false, ConsentType.IMPLICIT, 0L),
                    LegacyConsent.Entry(false, ConsentType.EXPLICIT, 0L),
                    LegacyConsent.Entry(true, ConsentType.EXPLICIT, 0L),
                ),
                false,
            ),
        )
        val date = DateTime.formatter.format(DateTime(0L).calendar.time)
        assertEquals(
            listOf(
                ConsentHistoryEntry("implicit yes", date, true),
                ConsentHistoryEntry("implicit no", date, false),
                ConsentHistoryEntry("explicit no", date, false),
                ConsentHistoryEntry("explicit yes", date, true),
            ),
            history.entries,
        )
        assertEquals(false, history.status)
    }
}
