package app.subscribers

import org.reactivestreams.Subscriber

/** Hands items and errors on to [downstream]. */
class ErrorSubscriber(@JvmField val downstream: Subscriber<Any?>)
