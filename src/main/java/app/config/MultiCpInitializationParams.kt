package app.config

import app.logging.LoggerInterface
import kotlinx.coroutines.CoroutineDispatcher

/** What the SDK is started with: the project, the platform it talks to and how. */
class MultiCpInitializationParams(
    val projectId: String,
    val platformUrl: String,
    val applicationInfo: String?,
    val logger: LoggerInterface?,
    val connectTimeout: Int,
    val readTimeout: Int,
    val coroutineDispatcher: CoroutineDispatcher,
)
