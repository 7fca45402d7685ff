/*
 * Gives a shorter name to a Flutter BasicMessageChannel of nullable messages.
 */
package common

import io.flutter.plugin.common.BasicMessageChannel

typealias MessageChannel = BasicMessageChannel<Any?>
