package app.capture

import app.processing.OutputFormat

/** A capture pipeline and the controller that configures its input, output and format. */
class CapturePipeline(@JvmField val controller: Controller) {
    class Controller(@JvmField val input: Boolean, @JvmField val output: Any?, @JvmField val config: Any?) {
        @JvmField
        var format = OutputFormat.DEFAULT

        var reconfigurations = 0
            private set

        /** Builds the pipeline again for [config] with the current format. */
        fun reconfigure(config: Any?) {
            reconfigurations++
        }
    }
}
