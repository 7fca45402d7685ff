package com.ixsafen.android.sdk.capture.detector.face;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FaceDetectorGoogle {
    /** Hands the value to the callback. */
    public static void a(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
