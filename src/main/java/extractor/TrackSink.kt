/*
 * A marker interface with no members, returned by OutputSink.track for each track.
 */
package extractor

interface TrackSink
