/*
 * A class without members; its instances carry no state.
 */
package captureflow

class CaptureState
