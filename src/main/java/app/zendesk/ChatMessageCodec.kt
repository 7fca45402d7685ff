/*
 * Encodes and decodes the two request types sent over the platform channels, on top of the
 * standard codec. Each request is written as a marker byte, 128 or 129, followed by a
 * standard-encoded list of its fields in declaration order. Reading reverses this by position. All
 * other values fall through to the standard codec, so the writer and the reader must agree on both
 * the marker and the field order.
 */
package app.zendesk

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

object ChatMessageCodec : StandardMessageCodec() {
    /**
     * Called for type bytes the standard codec does not handle itself. It yields null if the
     * payload after the marker is not a list, and throws if an entry has the wrong type or a null
     * sits in a non-null field.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    InitializeRequestData(
                            accountKey = it[0] as String,
                            appId = it[1] as String?)
                }
            }
            129.toByte() -> {
                return (readValue(buffer) as? List<Any?>)?.let {
                    StartChatRequestData(
                            department                       = it[0] as String,
                            name                             = it[1] as String?,
                            email                            = it[2] as String?,
                            phoneNumber                      = it[3] as String?,
                            userLanguageTag                  = it[4] as String,
                            licenseTag                       = it[5] as String,
                            brandTag                         = it[6] as String,
                            brandUrlTag                      = it[7] as String,
                            codeTag                          = it[8] as String,
                            language                         = it[9] as String,
                            vipLevelLabelTag                 = it[10] as String?,
                            isPreChatFormEnabled             = it[11] as Boolean)
                }
            }
            else -> super.readValueOfType(type, buffer)
        }
    }


    /**
     * For example, InitializeRequestData("k", null) becomes byte 128 followed by the list ["k",
     * null]. The nested writeValue call encodes that list with standard types.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is InitializeRequestData -> {
                stream.write(128)
                writeValue(stream, listOf(
                        value.accountKey,
                        value.appId))
            }
            is StartChatRequestData -> {
                stream.write(129)
                writeValue(stream, listOf(
                        value.department,
                        value.name,
                        value.email,
                        value.phoneNumber,
                        value.userLanguageTag,
                        value.licenseTag,
                        value.brandTag,
                        value.brandUrlTag,
                        value.codeTag,
                        value.language,
                        value.vipLevelLabelTag,
                        value.isPreChatFormEnabled))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
