package app.presentation

import android.content.Context
import android.os.Handler

/** The presentation style of the consent banner (sheet, full screen or popup). */
abstract class BannerPresentation {
    companion object {
        /** Runs [block] on the main thread of [context]. */
        @JvmStatic
        fun runWithContext(context: Context, block: () -> Any?) {
            Handler(context.mainLooper).post { block() }
        }
    }
}
