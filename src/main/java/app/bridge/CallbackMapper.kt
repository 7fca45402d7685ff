/*
 * Runs one of several small bodies, chosen by kind, on a single argument and returns either a
 * value or Unit. Several bodies fill a ClassSerialDescriptorBuilder for kotlinx.serialization
 * descriptors. Others format text for descriptor elements, type projections or collection entries.
 * The rest forward to a wrapped callback, dispose a resource, store a value in a shared ref or
 * append to a list. Nothing is kept between calls beyond the two constructor values, so one
 * instance can be invoked any number of times.
 */
package app.bridge

import android.content.Context

import com.google.android.libraries.places.api.model.PhotoMetadata
import com.google.firebase.datastorage.JavaDataStorage

import io.reactivex.rxjava3.disposables.Disposable

import java.lang.reflect.Field

import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement

// One function type shared by several lambdas; kind selects the body, callback is the captured value.
@OptIn(InternalSerializationApi::class)
class CallbackMapper(
    val callback: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kinds 1, 5, 7, 12 and 13 return a String, kind 11 returns whatever JavaDataStorage.preferencesFile
     * returns, and the other kinds return Unit. A wrong argument type for the kind fails with
     * ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        // The casts inside a branch are what enforce its types, so a callback of the wrong type
        // for its kind fails only when invoked, not when the instance is built.
        return when (kind) {
            // A success value is passed through unchanged and a failure's exception is wrapped in
            // FailureMarker. Either one is then put in a ResultWrapper, so callback receives a
            // ResultWrapper rather than a Result.
            0 -> {
                (callback as Function1<Any?, Any?>).invoke(ResultWrapper((argument as Result<Any?>).fold({ it }, { app.result.FailureMarker(it) })))
                Unit
            }
            1 -> {
                val field = argument as Field
                // Setting isAccessible first lets get read a non-public field; without it
                // Field.get throws IllegalAccessException for such fields.
                field.isAccessible = true
                field.get(callback as PhotoMetadata) as String?
            }
            2 -> {
                // The argument is only cast, so a non-Throwable argument fails here before dispose
                // is reached; its value is otherwise unused.
                argument as Throwable
                (callback as Disposable).dispose()
                Unit
            }
            3 -> {
                val builder = argument as ClassSerialDescriptorBuilder
                val descriptor: SerialDescriptor? = (callback as W9.a).b.descriptor
                // When the descriptor is null, the annotations fall back to an empty list.
                builder.annotations = descriptor?.annotations ?: emptyList()
                Unit
            }
            4 -> {
                val builder = argument as ClassSerialDescriptorBuilder
                // Element order fixes the indices: "type" becomes element 0 and "value" element 1.
                builder.element("type", String.serializer().descriptor)
                val serializer = callback as PolymorphicSerializer<*>
                // The value descriptor is contextual and named after the base class. For example,
                // a base class with simpleName Shape gives
                // kotlinx.serialization.Polymorphic<Shape>, and a null simpleName is concatenated
                // as the text null.
                builder.element("value",
                        buildSerialDescriptor("kotlinx.serialization.Polymorphic<"
                        + serializer.baseClass.simpleName + ">", SerialKind.CONTEXTUAL, *arrayOf<SerialDescriptor>()))
                builder.annotations = serializer.descriptor.annotations
                Unit
            }
            5 -> {
                val index = argument as Int
                val descriptor = callback as SerialDescriptor
                // This joins the element name at index index, then ": ", then the serial name of that
                // element's descriptor.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            6 -> {
                val builder = argument as ClassSerialDescriptorBuilder
                builder.annotations = (callback as aa.b0_2).b
                Unit
            }
            // Gives the same result as kind 5. For example, element 0 named id whose descriptor
            // has serial name kotlin.Int yields "id: kotlin.Int".
            7 -> {
                val index = argument as Int
                val descriptor = callback as SerialDescriptor
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            8 -> {
                val builder = argument as ClassSerialDescriptorBuilder
                val serializer = callback as W9.a
                // Elements are added in the order first, second, third, which gives them indices
                // 0, 1 and 2 in the built descriptor.
                builder.element("first", serializer.b.descriptor)
                builder.element("second", (serializer.c as KSerializer<*>).descriptor)
                builder.element("third", (serializer.d as KSerializer<*>).descriptor)
                Unit
            }
            9 -> {
                val element = argument as JsonElement
                val encoder = callback as ca.JsonTreeEncoder
                // The element is stored under the tag at the end of tagStack, so the tag for it
                // must already be pushed before this runs.
                encoder.putElement(encoder.tagStack.last(), element)
                Unit
            }
            10 -> {
                // The element is written into the shared ObjectRef so the code holding the ref can
                // read it after this returns; a later call overwrites the earlier value.
                val element = argument as JsonElement
                (callback as Ref.ObjectRef<Any?>).element = element
                Unit
            }
            11 -> {
                // Unlike most branches, the result of preferencesFile is returned to the caller
                // instead of Unit.
                JavaDataStorage.preferencesFile(callback as JavaDataStorage, argument as Context)
            }
            12 -> {
                // A placeholder is returned when the entry is the collection itself, so rendering
                // a collection that contains itself does not recurse; a null argument yields
                // "null".
                if (argument === (callback as kotlin.collections.AbstractCollection<*>)) "(this Collection)" else argument.toString()
            }
            13 -> {
                val projection = argument as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection, rendered as "*".
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // For a TypeReference the suffix added when reflection is unavailable is
                    // stripped; other types use toString as is. For example, IN with a type
                    // printing as kotlin.String gives "in kotlin.String".
                    val typeString = (type as? kotlin.jvm.internal.TypeReference)?.toString()?.removeSuffix(" (Kotlin reflection is not available)") ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> {
                            typeString
                        }
                        KVariance.IN -> {
                            "in " + typeString
                        }
                        KVariance.OUT -> {
                            "out " + typeString
                        }
                    }
                }
            }
            // Returns the MatchGroup at that group index, or null when that group took no part in
            // the match.
            14 -> {
                (callback as MatchGroupCollection)[argument as Int]
            }
            else -> {
                // Any kind not listed above, 15 or -1 for example, appends the String argument to
                // the list and returns Unit.
                val text = argument as String
                (callback as ArrayList<String>).add(text)
                Unit
            }
        }
    }
}
