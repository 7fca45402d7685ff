package app.consent.timers

import java.util.Timer

/** Work the SDK repeats while it runs; [timer] schedules it. */
class PeriodicJob(private val work: () -> Unit) {
    @Volatile
    var timer: Timer? = null

    fun action() = work()
}
