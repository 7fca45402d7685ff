package app.messaging.ui

import android.media.MediaCodec
import io.sentry.x1_2

/** What the replay encoder's format is built from: the video config, the options with the logger, and the codec. */
class EncoderArgs(val config: io.sentry.android.replay.video.a, val options: x1_2, val mediaCodec: MediaCodec)
