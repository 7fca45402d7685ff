package com.ixsafen.android.sdk.capture.ui.camera.liveness.capture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Each observer body hands the new value to the callback. */
public class LivenessCaptureFragment {
    public static void i(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void j(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void k(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void l(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void m(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void n(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void p(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }
}
