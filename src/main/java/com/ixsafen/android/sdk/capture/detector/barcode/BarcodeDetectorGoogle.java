package com.ixsafen.android.sdk.capture.detector.barcode;

import io.reactivex.rxjava3.core.SingleEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BarcodeDetectorGoogle {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }

    /** A failed detection is the detection's error. */
    public static void onDetectionFailed(BarcodeDetectorGoogle detector, SingleEmitter<?> emitter, Exception error) {
        emitter.onError(error);
    }
}
