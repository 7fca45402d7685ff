/*
 * Pairs a TCF special feature with its checked flag.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

data class SpecialFeatureProps(
  val checked: Boolean,
  val specialFeature: TCFSpecialFeature
)
