package com.ixsafen.android.sdk.capture.ui.camera.liveness.capture;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The liveness capture screen. Each observer body hands the new value to the callback. */
public class LivenessCaptureFragment extends Fragment {
    /** Its button reports the press to the host as a fragment result under the class name. */
    public static void onButtonClick(LivenessCaptureFragment fragment, View view) {
        fragment.getParentFragmentManager().setFragmentResult(LivenessCaptureFragment.class.getName(), new Bundle());
    }

    public static void i(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void j(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void k(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void l(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void m(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void n(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }

    public static void p(Function1<Object, Unit> callback, Object value) { callback.invoke(value); }
}
