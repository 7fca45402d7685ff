/*
 * Checks the ConsentMapper functions that turn SDK categories, services and TCF data into display
 * items, using data built directly with no app or server. The first test covers the grouping, the
 * dropping of categories and the checked flags. The second covers how purposes and special
 * features are ordered and how null flags default.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentMapperTest {
    /**
     * The template id is "t-" plus the slug, the name is "S " plus the slug, and the slug is also
     * used as the category.
     */
    private fun service(slug: String, consent: Boolean) = UsercentricsService("t-$slug", "S $slug", slug, UsercentricsService.Consent(consent))

    @Test
    fun groupsServicesUnderVisibleCategoriesAndDropsEmptyOnes() {
        val categories = listOf(
            UsercentricsCategory("marketing", false, false),
            UsercentricsCategory("hidden", false, true),
            UsercentricsCategory("empty", false, false),
            UsercentricsCategory("essential", true, false),
            UsercentricsCategory("stats", false, false),
        )
        val services = listOf(service("marketing", false), service("marketing", true), service("hidden", true),
            service("essential", false), service("stats", false), service("nowhere", true))

        val props = ConsentMapper.groupServicesByCategory(categories, services)

        // The category order is kept. "hidden" is dropped, "empty" has no services and is dropped,
        // and the service "nowhere" matches no category.
        assertEquals(listOf("marketing", "essential", "stats"), props.map { it.category.categorySlug })
        // marketing is checked because one of its two services consents. essential is checked
        // although its only service does not consent. stats is not checked.
        assertEquals(listOf(true, true, false), props.map { it.checked })
        assertEquals(listOf(2, 1, 1), props.map { it.services.size })
    }

    @Test
    fun tcfPurposesAndFeaturesAreOrderedWithNullDefaults() {
        val data = TCFData(
            listOf(TCFPurpose(3, true, false), TCFPurpose(1, null, null)),
            listOf(TCFSpecialFeature(2, null), TCFSpecialFeature(1, true)),
        )
        val purposes = ConsentMapper.mapTcfPurposes(data)
        // The purposes are sorted by id, so 3 then 1 becomes 1 then 3.
        assertEquals(listOf(1, 3), purposes.map { it.description.order })
        // Purpose 1's null consent becomes false.
        assertEquals(listOf(false, true), purposes.map { it.isConsentGiven })
        assertEquals(listOf(true, false), purposes.map { it.isExpandable })
        // The special features are sorted by id as well: feature 1 is true and feature 2's null
        // becomes false.
        assertEquals(listOf(true, false), ConsentMapper.mapTcfSpecialFeatures(data).map { it.checked })
    }
}
