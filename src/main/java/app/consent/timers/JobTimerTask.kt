package app.consent.timers

import java.util.TimerTask

/** The timer task of a periodic job ([kind] 1): each run does the job's work once. */
class JobTimerTask(private val job: PeriodicJob, @Suppress("unused") private val kind: Int) : TimerTask() {
    override fun run() = job.action()
}
