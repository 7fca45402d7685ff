package com.ixsafen.android.sdk.capture.detector.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BarcodeDetectorGoogle {
    /** Hands the value to the callback. */
    public static void c(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
