/*
 * Holds a map of baggage values, a mutability flag and an optional Sentry logger.
 */
package tracing

import io.sentry.ILogger

class BaggageEntries(@JvmField val values: HashMap<*, *>, @JvmField val mutable: Boolean, @JvmField val logger: ILogger?)
