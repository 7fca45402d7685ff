/*
 * A marker interface with no members; TranscodingTrackSink takes one.
 */
package subtitle

interface ParserFactory
