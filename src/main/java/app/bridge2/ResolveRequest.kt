package app.bridge2

/** A request for a transport; [Options.flag] asks to wait for a ready one rather than fail. */
class ResolveRequest(@JvmField val options: Options) {
    class Options(@JvmField val flag: Boolean?)
}
