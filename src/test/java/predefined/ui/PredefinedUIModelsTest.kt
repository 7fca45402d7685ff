package predefined.ui

import app.display.DpsDisplayFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PredefinedUIModelsTest {
    private val switch = PPServiceConsentInfo.SwitchState(true)
    private val service = PPServiceConsentInfo(
        "tmpl-1", "Analytics", "Counts visits", "Statistics", true, switch,
        dataPurposes = listOf(CardUISection("Purposes")), retentionPeriodDescription = "30 days",
    )

    @Test
    fun serviceDetailsAndCardsAreBuiltFromTheLoadedService() {
        val details = PredefinedUIServiceDetails(service, null, false, DpsDisplayFormat.ALL, Consent(emptyList<Any>(), true))
        switch.value = false

        assertEquals("tmpl-1", details.id)
        assertEquals(PredefinedUIMainSwitchSettings(true, true), details.mainSwitchSettings)
        assertEquals(listOf("Analytics", "Counts visits", "Statistics", "30 days"),
            listOf(details.name, details.serviceDescription, details.categoryLabel, details.retentionPeriodDescription))
        assertEquals("Purposes", details.dataPurposes.single().title)
        assertNull(PredefinedUIServiceDetails(service, null, true, null, Consent(emptyList<Any>(), false)).mainSwitchSettings)
        assertEquals(listOf(details), PredefinedUIServicesCardContent(arrayListOf(details)).services)
        assertEquals("a\n\nb", PredefinedUITextContent("Title", "Desc", listOf("a", "b")).value)
    }
}
