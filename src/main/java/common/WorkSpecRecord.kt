package common

import androidx.work.Data
import androidx.work.Constraints

/** What a work request asks for: its worker, input, timing, constraints and retry policy. */
data class WorkSpecRecord(
    val id: String,
    val state: String = "ENQUEUED",
    val workerClassName: String,
    val inputMergerClassName: String? = null,
    val input: Data = Data(),
    val output: Data = Data(),
    val initialDelay: Long = 0L,
    val intervalDuration: Long = 0L,
    val flexDuration: Long = 0L,
    val constraints: Constraints = Constraints(),
    val runAttemptCount: Int = 0,
    val backoffPolicy: String = "EXPONENTIAL",
    val backoffDelayDuration: Long = 30000L,
    val lastEnqueueTime: Long = -1L,
    val minimumRetentionDuration: Long = 0L,
    val scheduleRequestedAt: Long = -1L,
    val expedited: Boolean = false,
    val outOfQuotaPolicy: String = "RUN_AS_NON_EXPEDITED_WORK_REQUEST",
    val periodCount: Int = 0,
    val scheduleOverride: Long = Long.MAX_VALUE,
    val overrideGeneration: Int = 0,
    val stopReason: Int = -256
)
