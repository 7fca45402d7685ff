/*
 * An exception that carries only an underlying cause, with no message of its own.
 */
package cameracore

class CameraInitException(cause: Throwable) : Exception(cause)
