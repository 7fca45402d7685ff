package app.consent4

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import predefined.ui.Service

/** Groups the services under their categories. */
object CategoryServicesMapper {
    class CategoryGroup(@JvmField val category: UsercentricsCategory, @JvmField val services: List<Service>)

    /** One group per category, in the categories' order, holding the services of that category's slug. */
    fun groupByCategory(categories: Any?, services: Any?): List<CategoryGroup> {
        val all = (services as List<*>).map { it as Service }
        return (categories as List<*>).map { it as UsercentricsCategory }
            .map { category -> CategoryGroup(category, all.filter { it.categorySlug == category.categorySlug }) }
    }
}
