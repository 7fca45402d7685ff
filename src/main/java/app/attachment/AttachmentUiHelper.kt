/*
 * Helpers for message rows, media pickers, analytics parameters and a few platform bridges, kept
 * as static members of an abstract base whose subclasses supply the selection, release,
 * transformation, filter and display hooks. For message rows, isFailed reads the row's status, and
 * updateStatusLabel, updateBackground and updateClickListener each branch on it and on whether the
 * row is a file or plain item, so a row's label, background and click listener follow the same
 * status. For analytics, getParameterType sorts a key by the key sets in OperationalDataHolder.
 * routeParameter and collectParameter use that result to write a value into a custom-event Bundle,
 * the operational holder or both, and getParameterValue reads it back.
 */
package app.attachment

import analytics.OperationalDataHolder
import analytics.ParameterDataKind
import analytics.ParameterType

import app.messaging.ui.ClickHandler
import app.messaging.ui.FileItemClickListener
import app.messaging.ui.FileMessageItem
import app.messaging.ui.StatusRow
import app.messaging.ui.PlainMessageItem

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import bundles.SizeBundleWriter

import firebase.bridge.CallbackHandler

import camera.ComposedStateCallback
import camera.NoOpStateCallback

import chat.FailureReason
import chat.MessageStatus

import com.tortenix.mx.R

import compat.ContextResources

import coroutine.BaseCoroutine
import coroutine.DeferredResult

import futures.FutureAdapter

import io.sentry.ILogger
import io.sentry.h1_2 as SentryLevel

import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass

import logging.MessagingLog

import media.ImageType
import media.MediaType
import media.UnfilteredType
import media.VideoType

import resume.ContinuationResumer

import theme.ThemeColors

import viewmodel.LazyViewModel

/**
 * kind is set at construction and read only by hashCode and toString, where only the value 7
 * changes their behaviour.
 */
abstract class AttachmentUiHelper(val kind: Int) {

    /**
     * For kind 7 the hash is that of the simple class name, so all kind-7 instances of one
     * subclass share a hash; other kinds keep the identity hash from Any.
     */
    override fun hashCode(): Int {
        return when (kind) {
            7 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    /**
     * updateValue, update and updateFlag do nothing by default, so a subclass overrides only those
     * it needs, while every abstract member below must be implemented.
     */
    open fun updateValue(value: Int) {}

    open fun update() {}

    // Kind 7 uses the simple class name as its string form.
    override fun toString(): String {
        return when (kind) {
            // simpleName is null for anonymous classes, so the !! throws NullPointerException if
            // an anonymous subclass uses kind 7.
            7 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    open fun updateFlag(flag: Boolean) {}

    abstract fun clearSelection()

    abstract fun release()

    abstract fun applyTransformation(transformation: TransformationMethod?): TransformationMethod?

    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun refresh()

    abstract fun canRetry(): Boolean

    abstract fun setDisplayed(displayed: Boolean)

    abstract fun setEnabledFlag(enabled: Boolean)

    abstract fun setSelectedState(newState: Boolean)

    companion object {

        // Hides the label unless the row is failed. A file row in FAILED gets the retry text. A
        // file row in FAILED_NO_RETRY starts from the plain failed text and swaps it for a
        // reason-specific text when the reason is size, disabled sending or unsupported type. Any
        // failed row that is not a file row gets the retry text, whatever its status.
        @JvmStatic
        fun updateStatusLabel(item: StatusRow, view: TextView, context: Context) {
            if (!isFailed(item)) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            if (item is FileMessageItem) {
                var text: String
                if (item.status == MessageStatus.FAILED) {
                    text = context.getString(R.string.messaging_failed_retry)
                } else {
                    text = context.getString(R.string.messaging_failed)
                    when (item.failureReason) {
                        FailureReason.FILE_SIZE_TOO_LARGE -> {
                            // Without upload limits the size text cannot be built, so the plain
                            // text stays; e.g. FAILED_NO_RETRY with FILE_SIZE_TOO_LARGE and null
                            // uploadLimits shows messaging_failed.
                            val limits = item.uploadLimits
                            if (limits != null) {
                                text = context.getString(
                                    R.string.messaging_file_too_large,
                                    io.sentry.config.a.q(context, limits.maxFileSize)
                                )
                            }
                        }
                        FailureReason.FILE_SENDING_DISABLED -> {
                            text = context.getString(R.string.messaging_file_sending_disabled)
                        }
                        FailureReason.UNSUPPORTED_FILE_TYPE -> {
                            text = context.getString(R.string.messaging_file_type_unsupported)
                        }
                        else -> {
                        }
                    }
                }
                view.text = text
            } else {
                view.text = context.getString(R.string.messaging_failed_retry)
            }
        }

        // Builds the coroutine for the block on receiver without interception, wraps it with the
        // context's interceptor, then starts it by handing Unit to
        // ContinuationResumer.resumeCancellable.
        @JvmStatic
        fun <T> startCoroutineCancellable(
            function: suspend BaseCoroutine<T>.() -> T,
            receiver: BaseCoroutine<T>,
            completion: BaseCoroutine<T>,
        ) {
            try {
                val continuation = function.createCoroutineUnintercepted(receiver, completion).intercepted()
                ContinuationResumer.resumeCancellable(Unit, continuation)
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        // Always returns three items. A FlutterError gives its code, its message and null. Anything else
        // gives its string form, its simple class name, and text holding the cause and stack
        // trace.
        @JvmStatic
        fun wrapError(exception: Throwable): ArrayList<Any?> {
            val list = ArrayList<Any?>(3)
            if (exception is io.flutter.plugins.imagepicker.FlutterError) {
                list.add(exception.code)
                list.add(exception.message)
                list.add(null)
            } else {
                list.add(exception.toString())
                list.add(exception.javaClass.simpleName)
                list.add("Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
            }
            return list
        }

        // Writes into containers the caller already holds, as getParameterType decides: custom
        // data goes only into the Bundle as a CharSequence, operational data only into the holder
        // under its ParameterType, and keys of the combined kind go into both.
        @JvmStatic
        fun routeParameter(
            typeOfParameter: ParameterType,
            key: String,
            value: String,
            customEventsParams: Bundle,
            operationalData: OperationalDataHolder,
        ) {
            when (getParameterType(typeOfParameter, key)) {
                ParameterDataKind.CustomData -> {
                    customEventsParams.putCharSequence(key, value)
                }
                ParameterDataKind.OperationalData -> {
                    operationalData.put(typeOfParameter, key, value)
                }
                ParameterDataKind.CustomAndOperationalData -> {
                    operationalData.put(typeOfParameter, key, value)
                    customEventsParams.putCharSequence(key, value)
                }
                else -> {
                }
            }
        }

        // Routes the same way as routeParameter, but either container may be null and is created
        // only when the key's kind needs it. Callers must keep the returned pair; e.g. null inputs
        // with a custom-only key return a new Bundle and null.
        @JvmStatic
        fun collectParameter(
            typeOfParameter: ParameterType,
            key: String,
            value: String,
            bundle: Bundle?,
            operationalData: OperationalDataHolder?,
        ): Pair<Bundle?, OperationalDataHolder?> {
            var customParams = bundle
            var operational = operationalData
            when (getParameterType(typeOfParameter, key)) {
                ParameterDataKind.CustomData -> {
                    if (customParams == null) {
                        customParams = Bundle()
                    }
                    customParams.putCharSequence(key, value)
                }
                ParameterDataKind.OperationalData -> {
                    if (operational == null) {
                        operational = OperationalDataHolder()
                    }
                    operational.put(typeOfParameter, key, value)
                }
                ParameterDataKind.CustomAndOperationalData -> {
                    if (operational == null) {
                        operational = OperationalDataHolder()
                    }
                    if (customParams == null) {
                        customParams = Bundle()
                    }
                    operational.put(typeOfParameter, key, value)
                    customParams.putCharSequence(key, value)
                }
                else -> {
                }
            }
            return Pair(customParams, operational)
        }

        // Builds the future with FutureAdapter.getFuture, from a CallbackHandler made over this
        // deferred.
        @JvmStatic
        fun <T> DeferredResult<T>.asListenableFuture(): androidx.concurrent.futures.m_2 {
            return FutureAdapter.getFuture(CallbackHandler(this, "Deferred.asListenableFuture", 14))
        }

        // Chooses the typed put by runtime type, and the first matching branch wins. Bundle is
        // tested before CharSequence and Parcelable, so a nested Bundle goes through putBundle. A
        // value that is both Parcelable and Serializable is stored as Parcelable. A null value is
        // stored as a null String.
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for ((key, value) in pairs) {
                when (value) {
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are told apart by their declared component type, not by
                        // their elements. String is tested before CharSequence, so Array<String>
                        // uses putStringArray. An array with any other Serializable component is
                        // stored whole through putSerializable.
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            }
                            String::class.java.isAssignableFrom(componentType) -> {
                                bundle.putStringArray(key, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(key, value as Serializable)
                            }
                            else -> {
                                // Other component types throw; e.g. Array<Any> has component
                                // Object, which matches none of the four.
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> SizeBundleWriter.putSize(bundle, key, value)
                    is SizeF -> SizeBundleWriter.putSizeF(bundle, key, value)
                    else -> {
                        // Any value not matched above throws, naming its canonical class and key,
                        // so no Bundle is returned.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        // With a handler, returns a dynamic proxy that implements only type and sends every call
        // to handler, loaded through this class's loader. Proxy throws IllegalArgumentException if
        // type is not an interface.
        @JvmStatic
        fun <T> createProxy(
            type: Class<T>,
            handler: InvocationHandler?
        ): T? {
            if (handler == null) {
                return null
            }
            return type.cast(
                Proxy.newProxyInstance(
                    AttachmentUiHelper::class.java.classLoader,
                    arrayOf<Class<*>>(type),
                    handler
                )
            )
        }

        // An empty list gives a NoOpStateCallback, a single entry is returned itself without
        // wrapping, and two or more go into a ComposedStateCallback.
        @JvmStatic
        fun combineStateCallbacks(callbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
            if (callbacks.isEmpty()) {
                return NoOpStateCallback()
            }
            if (callbacks.size == 1) {
                return callbacks[0]
            }
            return ComposedStateCallback(callbacks)
        }

        // The factory producer is passed before the extras producer, the reverse of this
        // function's parameter order, and the receiver Fragment is not used.
        @JvmStatic
        fun Fragment.createViewModelLazy(
            viewModelClass: KClass<*>,
            storeProducer: () -> Any?,
            extrasProducer: () -> Any?,
            factoryProducer: (() -> Any?)?,
        ): LazyViewModel {
            return LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer)
        }

        // Searches only the children of view, in index order, each through findViewById over its
        // own subtree, and returns the first match. view itself is never matched, and a view that
        // is not a ViewGroup gives null.
        @JvmStatic
        fun findViewInChildren(id: Int, view: View): View? {
            if (view !is ViewGroup) {
                return null
            }
            for (index in 0 until view.childCount) {
                val found = view.getChildAt(index).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        // Asks PackageManager for a default-category system activity that handles the Google Play
        // services image picker action; null means none matched.
        @JvmStatic
        fun resolveGmsPickImagesActivity(
            context: Context
        ): ResolveInfo? {
            return context.packageManager.resolveActivity(
                Intent("com.google.android.gms.provider.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            )
        }

        // The operational holder's value for typeOfParameter and key wins. The Bundle's
        // CharSequence under key is used only when that value is null, and null comes back when
        // both are missing.
        @JvmStatic
        fun getParameterValue(
            typeOfParameter: ParameterType,
            key: String,
            bundle: Bundle?,
            operationalData: OperationalDataHolder?,
        ): Any? {
            var operationalValue: Any? = null
            if (operationalData != null) {
                val values = operationalData.values
                if (values.containsKey(typeOfParameter)) {
                    val map = values[typeOfParameter]
                    operationalValue = map?.get(key)
                }
            }
            val customValue = bundle?.getCharSequence(key)
            return operationalValue ?: customValue
        }

        // The first key set for typeOfParameter means operational only, and the second means
        // custom and operational. Any other key means custom only, as does a type with no entry.
        // The first set is tested first, so a key listed in both sets counts as operational only.
        @JvmStatic
        fun getParameterType(
            typeOfParameter: ParameterType,
            parameter: String,
        ): ParameterDataKind {
            val setPair = OperationalDataHolder.keysByType[typeOfParameter]
            val dataKeys = setPair?.first ?: emptySet()
            val customKeys = setPair?.second ?: emptySet()

            return when {
                dataKeys.contains(parameter) -> ParameterDataKind.OperationalData
                customKeys.contains(parameter) -> ParameterDataKind.CustomAndOperationalData
                else -> ParameterDataKind.CustomData
            }
        }

        // Same lookup as resolveGmsPickImagesActivity, but for the AndroidX photo picker action.
        @JvmStatic
        fun resolvePickImagesActivity(
            context: Context
        ): ResolveInfo? {
            return context.packageManager.resolveActivity(
                Intent("androidx.activity.result.contract.action.PICK_IMAGES"),
                PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY
            )
        }

        // Images and videos map to wildcard subtypes and an unfiltered selection maps to null,
        // while any other MediaType subclass throws.
        @JvmStatic
        fun mimeTypeFor(
            input: MediaType
        ): String? {
            return when (input) {
                is ImageType -> {
                    "image/*"
                }
                is VideoType -> {
                    "video/*"
                }
                is UnfilteredType -> {
                    null
                }
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        // Both FAILED and FAILED_NO_RETRY count as failed.
        @JvmStatic
        fun isFailed(item: StatusRow): Boolean {
            val status = item.status
            return status == MessageStatus.FAILED || status == MessageStatus.FAILED_NO_RETRY
        }

        // A null hint is named by the literal word Hint in the DEBUG message.
        @JvmStatic
        fun logNotInstanceOf(expected: Class<*>, hint: Any?, logger: ILogger) {
            logger.log(
                SentryLevel.DEBUG,
                "%s is not %s",
                if (hint != null) hint.javaClass.canonicalName else "Hint",
                expected.canonicalName
            )
        }

        // Failed status takes precedence over the file-row background, and the tinted end-user
        // background is the fallback.
        @JvmStatic
        fun updateBackground(item: StatusRow, view: View) {
            if (isFailed(item)) {
                view.setBackgroundResource(R.drawable.messaging_failed_background)
            } else if (item is FileMessageItem) {
                view.setBackgroundResource(R.drawable.messaging_file_background)
            } else {
                // Tinting with SRC_ATOP paints the resolved theme color only over the drawable's
                // own pixels. If the drawable cannot be loaded, only a warning is logged and the
                // view keeps its previous background.
                val drawable = ContextResources.getDrawable(view.context, R.drawable.messaging_end_user_background)
                if (drawable != null) {
                    val color = ThemeColors.resolveColor(2130968842, view.context, R.color.messaging_end_user_default)
                    drawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP))
                    view.background = drawable
                } else {
                    MessagingLog.warn(
                        "Failed to set background, resource R.drawable.zui_background_end_user_cell could not be found"
                    )
                }
            }
        }

        // A plain row gets a ClickHandler only when failed. A file row has its listener cleared
        // while pending or failed without retry. It gets a FileItemClickListener with 0 when
        // FAILED and with 1 when DELIVERED. Every other case leaves the layout's existing listener
        // untouched.
        @JvmStatic
        fun updateClickListener(item: StatusRow, layout: LinearLayout) {
            if (item is PlainMessageItem) {
                val status = item.status
                if (status == MessageStatus.FAILED || status == MessageStatus.FAILED_NO_RETRY) {
                    layout.setOnClickListener(ClickHandler(item, 4))
                }
            } else if (item is FileMessageItem) {
                when (item.status) {
                    MessageStatus.PENDING, MessageStatus.FAILED_NO_RETRY -> {
                        layout.setOnClickListener(null)
                    }
                    MessageStatus.FAILED -> {
                        layout.setOnClickListener(FileItemClickListener(item, 0))
                    }
                    MessageStatus.DELIVERED -> {
                        layout.setOnClickListener(FileItemClickListener(item, 1))
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
