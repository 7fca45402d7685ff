package app.callbacks

import androidx.camera.core.impl.j0_2

/** An image reader that forwards to [reader]; listeners are told this one has an image. */
class ForwardingImageReader(private val reader: j0_2) : j0_2 by reader
