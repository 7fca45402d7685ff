package messaging

import io.flutter.plugin.common.MethodChannel

/** The answer to one method call from Dart. */
interface MethodResult : MethodChannel.Result
