package subtitle

import extractor.TrackSink

/** Wraps a text track so its subtitles are parsed by a parser from [parserFactory]. */
class TranscodingTrackSink(@JvmField val delegate: TrackSink, @JvmField val parserFactory: ParserFactory) : TrackSink
