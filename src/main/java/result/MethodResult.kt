/*
 * A MethodChannel.Result under its own name, adding no members.
 */
package result

import io.flutter.plugin.common.MethodChannel

interface MethodResult : MethodChannel.Result
