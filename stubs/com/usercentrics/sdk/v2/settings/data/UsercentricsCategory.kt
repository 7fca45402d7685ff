// Stand-in for the Usercentrics SDK's UsercentricsCategory: a settings category.
package com.usercentrics.sdk.v2.settings.data

/** a_2 the category slug, d essential (always consented), e hidden, description its text. */
class UsercentricsCategory(val a_2: String, val d: Boolean, val e: Boolean, val description: String? = null)
