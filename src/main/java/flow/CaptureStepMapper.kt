package flow

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import io.reactivex.rxjava3.core.Observable
import navigation.Screen

class CaptureStepMapper(@JvmField val launcher: Launcher) {
    interface Launcher {
        fun start(screen: Screen, bundle: CaptureStepDataBundle, hasMultipleChoices: Boolean): Observable<Any>
    }
}
