/*
 * Adapts three listener interfaces to one stored callback, with kind choosing the branch inside
 * whichever interface method is called. onMessage turns a channel reply into a Result: a non-list
 * reply becomes a connection error naming the WebViewClient channel for that kind, a list with
 * more than one entry becomes a ChannelError, and anything else becomes a success. onChanged and
 * onSuccess pass the callback and the value on to a static method of another class picked by kind.
 * Each method reads kind on its own. So kind 10 reaches MotionUploadFragment in onChanged,
 * TaskExtensionKt in onSuccess and the onReceivedHttpError branch in onMessage.
 */
package app.bridge

import androidx.lifecycle.Observer

import com.google.android.gms.tasks.OnSuccessListener
import com.ixsafen.android.sdk.capture.component.active.video.capture.domain.usecase.GetFaceDetectionModuleAvailabilityUseCase
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.camera.facedetector.FaceDetectorAvcMLKit
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.upload.MotionUploadFragment
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetectorGoogle
import com.ixsafen.android.sdk.capture.detector.face.FaceDetectorGoogle
import com.ixsafen.android.sdk.capture.detector.face.FaceOnDocumentDetectorGoogle
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetectorGoogle
import com.ixsafen.android.sdk.capture.internal.util.TaskExtensionKt
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureFragment
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentDetails.PoaDocumentDetailsFragment

import errors.ConnectionErrors
import messaging.MessageListener

// One listener type shared by several callbacks; kind selects which one this instance stands for.
class ChannelCallback(
    val kind: Int,
    val callback: (Any?) -> Unit,
) : MessageListener, OnSuccessListener<Any?>, Observer<Any?> {
    // A reply list with more than one entry carries an error (code, message, details).
    override fun onMessage(message: Any?) {
        // Each branch below applies the same three-way rule and differs only in the channel name
        // passed to connectionError. Kinds 7 and above, and negative kinds, all report
        // onReceivedHttpError.
        when (kind) {
            0 -> {
                // A reply that is not a List, null included, is reported as a connection failure
                // rather than read as a reply.
                if (message is List<*>) {
                    // For example, ["code", "msg", null] gives ChannelError("code", "msg", null).
                    // The third entry may be null, but the first two are cast to String.
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        // An empty or one-entry list counts as success, and the single entry, if
                        // present, is ignored.
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted")))
                }
            }
            1 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading")))
                }
            }
            2 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished")))
                }
            }
            3 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError")))
                }
            }
            4 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest")))
                }
            }
            5 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.urlLoading")))
                }
            }
            6 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory")))
                }
            }
            else -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback(Result.failure<Unit>(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback(Result.success<Unit>(Unit))
                    }
                } else {
                    callback(Result.failure<Unit>(ConnectionErrors.connectionError("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError")))
                }
            }
        }
    }

    /**
     * The kind picks which static helper receives the callback and the new value. Any kind not
     * listed, 23 for example, goes to PoaDocumentDetailsFragment.deliver.
     */
    override fun onChanged(value: Any?) {
        // Only kinds 10 and 16 to 22 have their own targets here. The kinds that onSuccess or
        // onMessage use, such as 0 or 8, fall to the default.
        when (kind) {
            10 -> {
                MotionUploadFragment.deliver(callback, value)
            }
            16 -> {
                LivenessCaptureFragment.j(callback, value)
            }
            17 -> {
                LivenessCaptureFragment.k(callback, value)
            }
            18 -> {
                LivenessCaptureFragment.m(callback, value)
            }
            19 -> {
                LivenessCaptureFragment.p(callback, value)
            }
            20 -> {
                LivenessCaptureFragment.l(callback, value)
            }
            21 -> {
                LivenessCaptureFragment.n(callback, value)
            }
            22 -> {
                LivenessCaptureFragment.i(callback, value)
            }
            else -> {
                // The default also receives any instance built with a kind meant for onMessage or
                // onSuccess if it is registered as an Observer.
                PoaDocumentDetailsFragment.deliver(callback, value)
            }
        }
    }

    /**
     * The kind picks which static helper receives the callback and the task result. Any kind not
     * listed, including 15, goes to TaskExtensionKt.deliver.
     */
    override fun onSuccess(result: Any?) {
        // Kind 10 is not listed here, unlike in onChanged, so an instance with kind 10 used as an
        // OnSuccessListener reaches TaskExtensionKt.deliver.
        when (kind) {
            8 -> {
                GetFaceDetectionModuleAvailabilityUseCase.deliver(callback, result)
            }
            9 -> {
                FaceDetectorAvcMLKit.deliver(callback, result)
            }
            11 -> {
                BarcodeDetectorGoogle.deliver(callback, result)
            }
            12 -> {
                FaceDetectorGoogle.deliver(callback, result)
            }
            13 -> {
                FaceOnDocumentDetectorGoogle.deliver(callback, result)
            }
            14 -> {
                MRZDetectorGoogle.deliver(callback, result)
            }
            else -> {
                TaskExtensionKt.deliver(callback, result)
            }
        }
    }
}
