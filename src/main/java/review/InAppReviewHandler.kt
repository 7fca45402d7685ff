package review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import messaging.MethodResult

/** The in-app review plugin's state: the attached activity and the last review token. */
class InAppReviewHandler(@JvmField var activity: Activity?) {
    @JvmField
    var reviewInfo: ReviewInfo? = null

    /** With no activity the call is answered with an error here. */
    fun isActivityMissing(result: MethodResult): Boolean {
        if (activity != null) return false
        result.error("error", "Android activity not available", null)
        return true
    }
}
