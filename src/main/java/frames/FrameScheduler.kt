/*
 * A marker interface with no members to implement.
 */
package frames

interface FrameScheduler
