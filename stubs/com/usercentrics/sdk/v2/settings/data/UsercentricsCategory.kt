// Stand-in for the Usercentrics SDK's UsercentricsCategory: a settings category.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.Serializable

/** a_2 the category slug, d essential (always consented), e hidden, description its text, b its label. */
@Serializable
class UsercentricsCategory(val a_2: String, val d: Boolean = false, val e: Boolean = false, val description: String? = null, val b: String = "")
