/*
 * An empty class with no members, state or behavior.
 */
package camerainternal

class CaptureSession
