/*
 * Passes a value straight to a Kotlin callback on the caller's thread, dropping the Unit it
 * returns.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.domain.usecase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetFaceDetectionModuleAvailabilityUseCase {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
