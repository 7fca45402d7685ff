/*
 * Converts values crossing a Flutter platform channel to and from bytes, extending
 * StandardMessageCodec with custom types picked by codecId. The values 0, 1, 2 and 3 each select a
 * small set, and any other value selects the authentication and signing set. Each custom value is
 * written as one tag byte from 129 upward, followed by its payload: an enum's raw number or a
 * record's field list. readValueOfType turns the same tag, seen as a signed byte, back into the
 * object. Nested payloads pass through writeValue and readValue again, so enums and records inside
 * a record are tagged and decoded on their own before the outer record is built.
 */
package app.bridge

import app.auth.AuthenticationSessionRecord
import app.auth.AuthenticationError
import app.auth.AuthenticationSessionError
import app.auth.CodeType
import app.auth.Credentials
import app.auth.DeliveryMethod
import app.auth.EmailVerificationRecord
import app.auth.ActivationError
import app.auth.CodeTypeLookup
import app.auth.QuickCodeError
import app.auth.SessionStatus
import app.auth.SignatureRecord
import app.auth.SigningError
import app.auth.SigningSessionError
import app.auth.SigningSessionRecord
import app.auth.SessionRequestError
import app.auth.SessionStatusLookup
import app.auth.RegisteredUserRecord
import app.auth.ActivationTokenErrorRecord
import app.auth.QuickCodeRecord
import app.auth.ConfigurationRecord
import app.auth.SigningResultRecord
import app.auth.TemplateType
import app.auth.TemplateTypeLookup
import app.auth.VerificationError
import app.messages.NamedMap
import firebase.bridge.LongPair
import io.flutter.plugin.common.StandardMessageCodec
import unnamed.FlagFalseValue
import unnamed.FlagTrueValue
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// Pigeon message codec; codecId selects which set of custom types it reads and writes.
open class SdkMessageCodec(
    val codecId: Int
) : StandardMessageCodec() {

    /**
     * StandardMessageCodec.readValue calls this for any tag byte it does not handle itself. The
     * byte arrives signed, so tag 129 written by writeValue shows up here as -127, 130 as -126,
     * and so on up to 151 as -105. Unmatched tags fall to the superclass, which handles the
     * standard types.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Equal tags mean different types in each set, so both ends of a channel must use the same
        // codecId; any codecId outside 0 to 3, negative ones included, reaches the else branch.
        when (codecId) {
            0 -> {
                return when (type) {
                    (-127).toByte() -> {
                        // An enum payload is its raw number, and a null payload gives null. A
                        // number with no matching entry also gives null through firstOrNull, while
                        // a non-number payload fails the cast with ClassCastException. For
                        // example, payload 1 returns the ModeEnum entry whose raw is 1, if one
                        // exists.
                        return (readValue(buffer) as Number?)?.let {
                            ModeEnum.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-126).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            StateEnum.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            1 -> {
                return when (type) {
                    (-127).toByte() -> {
                        // Record payloads are lists, and if the decoded payload is not a list, as?
                        // yields null and the method returns null. Element casts to non-null types
                        // throw if the element is missing, null or of another type.
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // An empty list throws IndexOutOfBoundsException at it[0], but a null
                            // first element is accepted because the cast is to Boolean?.
                            FlagTrueValue(it[0] as Boolean?)
                        }
                    }
                    (-126).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            FlagFalseValue(it[0] as Boolean?)
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            2 -> {
                return when (type) {
                    (-127).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // The name must be a non-null String, while the map may be null, and
                            // its keys and values are taken as Any? without checking.
                            NamedMap(it[0] as String, it[1] as Map<Any?, Any?>?)
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            3 -> {
                return when (type) {
                    (-127).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Both elements must already be Long objects, because as Long does not
                            // convert an Integer and would throw ClassCastException.
                            LongPair(it[0] as Long, it[1] as Long)
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
            else -> {
                return when (type) {
                    (-127).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            // The enum lookup is left to TemplateTypeLookup.fromRaw. The number is
                            // narrowed to Int before the lookup.
                            TemplateTypeLookup.fromRaw(it.toInt())
                        }
                    }
                    (-126).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            DeliveryMethod.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-125).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            // As with tag -127, the number goes to a lookup's fromRaw rather than
                            // a scan of values(), so CodeTypeLookup decides what an unknown number
                            // returns.
                            CodeTypeLookup.fromRaw(it.toInt())
                        }
                    }
                    (-124).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            // Tag -116 below also yields SessionStatus, but through a scan of
                            // values() rather than this lookup.
                            SessionStatusLookup.fromRaw(it.toInt())
                        }
                    }
                    (-123).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            // Tags -123 to -115 decode their enums the same way: scan values() for
                            // an entry with a matching raw and return null when none matches.
                            AuthenticationSessionError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-122).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            SigningSessionError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-121).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            SigningError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-120).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            QuickCodeError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-119).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            AuthenticationError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-118).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            ActivationError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-117).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            VerificationError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-116).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            SessionStatus.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-115).toByte() -> {
                        return (readValue(buffer) as Number?)?.let {
                            SessionRequestError.values().firstOrNull { entry -> entry.raw == it.toInt() }
                        }
                    }
                    (-114).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Two required Strings come first and an optional third follows, so a
                            // null at position 0 or 1 throws on the cast.
                            ConfigurationRecord(it[0] as String, it[1] as String, it[2] as String?)
                        }
                    }
                    (-113).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Only position 1 may be null, and the list must hold at least four
                            // elements.
                            Credentials(it[0] as String, it[1] as String?, it[2] as String, it[3] as String)
                        }
                    }
                    (-112).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // The list holds thirteen elements in a fixed order. Positions 5 and
                            // 11 must already be TemplateType and CodeType objects, decoded from
                            // their own tags -127 and -125 while the list was read, and position 4
                            // must be a Long.
                            AuthenticationSessionRecord(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as Long, it[5] as TemplateType, it[6] as String, it[7] as String, it[8] as String, it[9] as Boolean, it[10] as Boolean, it[11] as CodeType, it[12] as String)
                        }
                    }
                    (-111).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Positions 0 to 12 repeat the AuthenticationSessionRecord layout. Positions 13 to 16
                            // add two Strings, a SessionStatus decoded via tag -124, and a
                            // Long.
                            SigningSessionRecord(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as Long, it[5] as TemplateType, it[6] as String, it[7] as String, it[8] as String, it[9] as Boolean, it[10] as Boolean, it[11] as CodeType, it[12] as String, it[13] as String, it[14] as String, it[15] as SessionStatus, it[16] as Long)
                        }
                    }
                    (-110).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // The constructor takes positions in the order 0, 2, 3, 1, 4, so the
                            // Boolean stored at list position 1 is passed fourth. The list layout
                            // must match what the writer produces for RegisteredUserRecord.
                            RegisteredUserRecord(it[0] as String, it[2] as String, it[3] as Long, it[1] as Boolean, it[4] as String)
                        }
                    }
                    (-109).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // One String is followed by two Longs.
                            QuickCodeRecord(it[0] as String, it[1] as Long, it[2] as Long)
                        }
                    }
                    (-108).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // All six elements are non-nullable Strings.
                            SignatureRecord(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as String, it[5] as String)
                        }
                    }
                    (-107).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Position 0 is a SignatureRecord already decoded through tag -108
                            // when the nested list was read, so a signing result arrives as a list
                            // inside a list.
                            SigningResultRecord(it[0] as SignatureRecord, it[1] as Long)
                        }
                    }
                    (-106).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Position 1 may be null, but positions 0 and 2 may not.
                            ActivationTokenErrorRecord(it[0] as String, it[1] as String?, it[2] as String)
                        }
                    }
                    (-105).toByte() -> {
                        return (readValue(buffer) as? List<Any?>)?.let {
                            // Position 1 is a DeliveryMethod that was already decoded
                            // through tag -126.
                            EmailVerificationRecord(it[0] as Long, it[1] as DeliveryMethod)
                        }
                    }
                    else -> super.readValueOfType(type, buffer)
                }
            }
        }
    }
    /**
     * Every value goes through this method, including each element of the lists written by the
     * branches below, because those calls recurse into this override. stream.write keeps only the
     * low eight bits, so 129 becomes the single byte that readValueOfType receives as -127. Values
     * that match no branch, including a bare raw number, go to the superclass.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?)   {
        // The set picked here must match the one readValueOfType uses for the same codecId, or
        // tags decode as different types.
        when (codecId) {
            0 -> {
                when (value) {
                    is ModeEnum -> {
                        // Tag 129 pairs with the read branch for -127, and the raw number follows
                        // as a standard value.
                        stream.write(129)
                        writeValue(stream, value.raw)
                    }
                    is StateEnum -> {
                        stream.write(130)
                        writeValue(stream, value.raw)
                    }
                    else -> super.writeValue(stream, value)
                }
            }
            1 -> {
                when (value) {
                    is FlagTrueValue -> {
                        stream.write(129)
                        // The single field is wrapped in a one-element list because the read side
                        // expects a list and takes element 0.
                        writeValue(stream, listOf(value.value))
                    }
                    is FlagFalseValue -> {
                        stream.write(130)
                        writeValue(stream, listOf(value.value))
                    }
                    else -> super.writeValue(stream, value)
                }
            }
            2 -> {
                when (value) {
                    is NamedMap -> {
                        stream.write(129)
                        // The name goes first and the map second, matching it[0] and it[1] on
                        // read.
                        writeValue(stream, listOf(value.name, value.map))
                    }
                    else -> super.writeValue(stream, value)
                }
            }
            3 -> {
                when (value) {
                    is LongPair -> {
                        stream.write(129)
                        // LongPair.toList supplies the two elements that are read back as it[0]
                        // and it[1].
                        writeValue(stream, value.toList())
                    }
                    else -> super.writeValue(stream, value)
                }
            }
            else -> {
                // Tags run from 129 to 151, each the unsigned form of one read-side tag from -127
                // to -105. For example, 142 is read back as -114, a ConfigurationRecord.
                when (value) {
                    is TemplateType -> {
                        stream.write(129)
                        // Enum values are written as their raw number, which the read side turns
                        // back into an entry through the matching lookup or values() scan.
                        writeValue(stream, value.raw)
                    }
                    is DeliveryMethod -> {
                        stream.write(130)
                        writeValue(stream, value.raw)
                    }
                    is CodeType -> {
                        stream.write(131)
                        writeValue(stream, value.raw)
                    }
                    is SessionStatus -> {
                        stream.write(132)
                        writeValue(stream, value.raw)
                    }
                    is AuthenticationSessionError -> {
                        // The enums from 133 onward follow the same pattern: one tag byte, then
                        // the raw number.
                        stream.write(133)
                        writeValue(stream, value.raw)
                    }
                    is SigningSessionError -> {
                        stream.write(134)
                        writeValue(stream, value.raw)
                    }
                    is SigningError -> {
                        stream.write(135)
                        writeValue(stream, value.raw)
                    }
                    is QuickCodeError -> {
                        stream.write(136)
                        writeValue(stream, value.raw)
                    }
                    is AuthenticationError -> {
                        stream.write(137)
                        writeValue(stream, value.raw)
                    }
                    is ActivationError -> {
                        stream.write(138)
                        writeValue(stream, value.raw)
                    }
                    is VerificationError -> {
                        stream.write(139)
                        writeValue(stream, value.raw)
                    }
                    is SessionStatus -> {
                        stream.write(140)
                        writeValue(stream, value.raw)
                    }
                    is SessionRequestError -> {
                        stream.write(141)
                        writeValue(stream, value.raw)
                    }
                    is ConfigurationRecord -> {
                        stream.write(142)
                        // Records are written as the list from toList, whose element order must
                        // match the positions the read branch casts. Elements that are themselves
                        // custom types recurse through this method and get their own tags.
                        writeValue(stream, value.toList())
                    }
                    is Credentials -> {
                        stream.write(143)
                        writeValue(stream, value.toList())
                    }
                    is AuthenticationSessionRecord -> {
                        stream.write(144)
                        // The TemplateType and CodeType inside this record's list are written with
                        // tags 129 and 131 as the list is serialized, which is why the read side
                        // finds them already decoded.
                        writeValue(stream, value.toList())
                    }
                    is SigningSessionRecord -> {
                        stream.write(145)
                        writeValue(stream, value.toList())
                    }
                    is RegisteredUserRecord -> {
                        stream.write(146)
                        writeValue(stream, value.toList())
                    }
                    is QuickCodeRecord -> {
                        stream.write(147)
                        writeValue(stream, value.toList())
                    }
                    is SignatureRecord -> {
                        stream.write(148)
                        writeValue(stream, value.toList())
                    }
                    is SigningResultRecord -> {
                        stream.write(149)
                        // The SignatureRecord inside the list is written with its own tag 148, so
                        // one tagged list is nested inside another.
                        writeValue(stream, value.toList())
                    }
                    is ActivationTokenErrorRecord -> {
                        stream.write(150)
                        writeValue(stream, value.toList())
                    }
                    is EmailVerificationRecord -> {
                        stream.write(151)
                        // The DeliveryMethod in this list is written with tag 130, which the read
                        // side decodes before building the record.
                        writeValue(stream, value.toList())
                    }
                    else -> super.writeValue(stream, value)
                }
            }
        }
    }
}
