/*
 * Passes a value straight to a Kotlin callback on the caller's thread, ignoring its Unit result.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.upload;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MotionUploadFragment {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
