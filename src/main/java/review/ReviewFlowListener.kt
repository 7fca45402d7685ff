package review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import messaging.MethodResult

/** Kind 0: answers the call once the review flow has ended (Play does not say how). */
class ReviewFlowListener(private val result: MethodResult, private val kind: Int) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        result.success(null)
    }
}
