/*
 * Pairs a Usercentrics category with a checked flag and a mutable list of its services; toString
 * prints all three.
 */
package app.consent4

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsService

data class CategoryProps(
    val category: UsercentricsCategory,
    val checked: Boolean,
    val services: ArrayList<UsercentricsService>,
) {
    override fun toString(): String {
        return "CategoryProps(category=$category, checked=$checked, services=$services)"
    }
}
