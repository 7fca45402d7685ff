package embedding

/** The view that hosts the Flutter content. */
class HostView
