package com.ixsafen.android.sdk.capture.detector.face;

import com.ixsafen.android.sdk.capture.ui.camera.FaceDetectionFrame;
import emitters.ResultEmitter;
import io.reactivex.rxjava3.core.SingleEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FaceDetectorGoogle {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }

    /** Emits the faces found in the frame; a frame of a face check needs exactly one. */
    public static void detect(FaceDetectionFrame frame, FaceDetectorGoogle detector, ResultEmitter emitter) {
        if (frame.faces.size() == 1) emitter.onSuccess(frame.faces.get(0));
        else emitter.onError(new IllegalStateException(frame.faces.size() + " faces in the frame"));
    }

    /** A failed detection is the detection's error. */
    public static void onDetectionFailed(FaceDetectorGoogle detector, SingleEmitter<?> emitter, Exception error) {
        emitter.onError(error);
    }
}
