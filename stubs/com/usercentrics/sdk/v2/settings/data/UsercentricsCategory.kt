// Stand-in for the Usercentrics SDK's UsercentricsCategory: a settings category.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The category slug, essential (always consented), hidden, description its text, its label. */
@Serializable
class UsercentricsCategory(
    @SerialName("a_2") val categorySlug: String, @SerialName("d") val isEssential: Boolean = false, @SerialName("e") val isHidden: Boolean = false,
    val description: String? = null, @SerialName("b") val label: String = "",
)
