package flow

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import io.reactivex.rxjava3.core.Observable
import navigation.Screen

/** A capture flow whose [launcher] starts the capture step of a bundle. */
interface CaptureStepMapper {
    val launcher: Launcher

    interface Launcher {
        fun start(screen: Screen, bundle: CaptureStepDataBundle, hasMultipleChoices: Boolean): Observable<Any>
    }
}
