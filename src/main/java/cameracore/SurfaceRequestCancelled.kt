/*
 * An exception holding only a message, possibly null, with no cause.
 */
package cameracore

class SurfaceRequestCancelled(message: String?) : Exception(message)
