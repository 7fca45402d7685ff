package com.ixsafen.android.sdk.capture.detector.mrz;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MRZDetectorGoogle {
    /** Hands the value to the callback. */
    public static void d(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
