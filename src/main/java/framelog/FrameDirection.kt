/*
 * Two directions, INBOUND and OUTBOUND, for a logged frame.
 */
package framelog

enum class FrameDirection { INBOUND, OUTBOUND }
