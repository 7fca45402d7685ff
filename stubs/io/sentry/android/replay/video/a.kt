// Stand-in for Sentry replay's obfuscated muxer config (video.a): size b x c, frame rate d, bit rate e, MIME type f.
package io.sentry.android.replay.video

class a(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int, @JvmField val e: Int, @JvmField val f: String = "video/avc")
