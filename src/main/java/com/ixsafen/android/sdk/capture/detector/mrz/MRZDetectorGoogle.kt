package com.ixsafen.android.sdk.capture.detector.mrz

import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator
import emitters.ResultEmitter

/** Finds a passport machine-readable zone (two lines of 44) in a frame's text. */
class MRZDetectorGoogle {
    companion object {
        private val LINE = Regex("[A-Z0-9<]{44}")

        /**
         * Emits the two zone lines when their document number, birth date and expiry date match
         * their check digits; otherwise an empty list.
         */
        @JvmStatic
        fun a(frame: DocumentDetectionFrame, detector: MRZDetectorGoogle, validator: DocumentCodeValidator, emitter: ResultEmitter?) {
            val lines = frame.textLines.map { it.replace(" ", "").uppercase() }
            val start = (0 until lines.size - 1).firstOrNull {
                lines[it].startsWith("P") && LINE.matches(lines[it]) && LINE.matches(lines[it + 1])
            }
            if (start == null) {
                emitter?.onSuccess(emptyList<String>())
                return
            }
            val second = lines[start + 1]
            val valid = validator.isValid(second.substring(0, 9), second[9]) &&
                validator.isValid(second.substring(13, 19), second[19]) &&
                validator.isValid(second.substring(21, 27), second[27])
            emitter?.onSuccess(if (valid) listOf(lines[start], second) else emptyList())
        }
    }
}
