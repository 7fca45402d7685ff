/*
 * A marker interface with no members, passed to OutputSink.seekMap.
 */
package extractor

interface SeekTable
