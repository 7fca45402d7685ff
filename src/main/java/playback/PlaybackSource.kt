/*
 * A marker interface with no members, so implementing it adds no methods.
 */
package playback

interface PlaybackSource
