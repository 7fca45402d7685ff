package com.ixsafen.android.sdk.capture.internal.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TaskExtensionKt {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
