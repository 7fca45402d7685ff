/*
 * Pairs a TCF stack with its checked flag.
 */
package app.consent4

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

data class StackProps(
  val checked: Boolean,
  val stack: TCFStack
)
