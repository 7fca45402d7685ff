package app.callbacks

import androidx.camera.core.impl.j0_2

/** An image reader watched for new images; everything else is [reader]'s. */
class ObservedImageReader(private val reader: j0_2) : j0_2 by reader
