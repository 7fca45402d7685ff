package app.callbacks

import androidx.camera.core.impl.j0_2

/** An image reader whose image count and closing are guarded by its owner; the rest is [reader]'s. */
class GuardedImageReader(private val reader: j0_2) : j0_2 by reader
