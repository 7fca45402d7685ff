package app.callbacks

/** A channel listener that is registered with, and unregistered from, its owner. */
interface Listener
