/*
 * Adapts a source to Iterable based on switching_field: 0 iterates a Sequence, 1 iterates a
 * SerialDescriptor's element descriptors, and any other value, such as 2 from the factory
 * constructor, invokes a stored function for an iterator wrapped in IteratorWrapper.
 */
package app.sequences

import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.descriptors.SerialDescriptor

class IterableWrapper : Iterable<Any?> {
    @JvmField
    val switching_field: Int

    @JvmField
    val source: Any?

    constructor(source: Any?, i: Int) {
        this.switching_field = i
        this.source = source
    }

    constructor(iteratorFactory: Function0<*>) {
        this.switching_field = 2
        this.source = iteratorFactory
    }

    /**
     * Each call asks the source for a new iterator, so a wrong source type fails here with
     * ClassCastException.
     */
    override fun iterator(): Iterator<Any?> {
        return when (switching_field) {
            0 -> (source as Sequence<*>).iterator()
            1 -> (source as SerialDescriptor).elementDescriptors.iterator()
            else -> IteratorWrapper((source as Function0<*>).invoke() as Iterator<*>)
        }
    }
}
