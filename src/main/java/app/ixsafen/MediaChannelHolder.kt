package app.ixsafen

import bridge.MethodChannelWrapper

class MediaChannelHolder {
    companion object {
        /** The channel to the Dart side of the capture plugin. */
        @JvmStatic
        lateinit var channel: MethodChannelWrapper
    }
}
