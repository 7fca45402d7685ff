package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

object ConsentMapper {
    /**
     * Leaves out hidden categories, pairs each remaining category with its services and drops
     * categories without services. A category counts as consented when it is essential or any of
     * its services is.
     */
    fun groupServicesByCategory(
        categories: List<UsercentricsCategory>,
        services: List<UsercentricsService>,
    ): List<CategoryProps> =
        categories
            .filterNot(UsercentricsCategory::isHidden)
            .map { category ->
                val categoryServices = services.filter { it.categorySlug == category.categorySlug }
                // A service belongs to a category when its slug equals the category's. A service
                // with no matching category appears nowhere.
                CategoryProps(
                    category = category,
                    checked = category.isEssential || categoryServices.any { it.consent.status },
                    services = ArrayList(categoryServices),
                )
            }
            .filter { it.services.isNotEmpty() }

    /**
     * Purposes are sorted by ascending order value, so 3, 1 come out as 1, 3. A null consent means not
     * consented, and a null isExpandable means expandable.
     */
    fun mapTcfPurposes(tcfData: TCFData): List<PurposeProps> =
        tcfData.purposes
            .sortedBy { it.order }
            .map { purpose ->
                PurposeProps(
                    isConsentGiven = purpose.consent ?: false,
                    isExpandable = purpose.isExpandable ?: true,
                    description = purpose,
                )
            }

    fun mapTcfSpecialFeatures(tcfData: TCFData): List<SpecialFeatureProps> =
        tcfData.specialFeatures
            .sortedBy { it.order }
            .map {
                // Uses the same ordering as purposes, and a null consent again means not consented.
                SpecialFeatureProps(
                    checked = it.consent ?: false,
                    specialFeature = it,
                )
            }
}
