/*
 * Lets Java code pass a value to a Kotlin callback and ignore the Unit it returns.
 */
package com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PoaDocumentDetailsFragment {
    /** Hands the value to the callback. */
    public static void deliver(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }
}
