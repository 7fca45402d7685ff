package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

object ConsentMapper {
    /**
     * Leaves out categories flagged `e`, pairs each remaining category with its services and drops
     * categories without services. A category counts as consented when it is flagged `d` or any of
     * its services is.
     */
    fun groupServicesByCategory(
        categories: List<UsercentricsCategory>,
        services: List<UsercentricsService>,
    ): List<CategoryProps> =
        categories
            .filterNot(UsercentricsCategory::e)
            .map { category ->
                val categoryServices = services.filter { it.n == category.a_2 }
                // A service belongs to a category when its n equals the category's a_2. A service
                // with no matching category appears nowhere.
                CategoryProps(
                    category = category,
                    checked = category.d || categoryServices.any { it.p.b },
                    services = ArrayList(categoryServices),
                )
            }
            .filter { it.services.isNotEmpty() }

    /**
     * Purposes are ordered by ascending b, so b values 3, 1 come out as 1, 3. A null e means not
     * consented, and a null g_2 means expandable.
     */
    fun mapTcfPurposes(tcfData: TCFData): List<PurposeProps> =
        tcfData.b
            .sortedBy { it.b }
            .map { purpose ->
                PurposeProps(
                    isConsentGiven = purpose.e ?: false,
                    isExpandable = purpose.g_2 ?: true,
                    description = purpose,
                )
            }

    fun mapTcfSpecialFeatures(tcfData: TCFData): List<SpecialFeatureProps> =
        tcfData.c
            .sortedBy { it.b }
            .map {
                // Uses the same ordering as purposes, and a null e again means not consented.
                SpecialFeatureProps(
                    checked = it.e ?: false,
                    specialFeature = it,
                )
            }
}
