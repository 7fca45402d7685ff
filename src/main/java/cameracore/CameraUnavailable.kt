/*
 * An exception carrying just a message, which may be null.
 */
package cameracore

class CameraUnavailable(message: String?) : Exception(message)
