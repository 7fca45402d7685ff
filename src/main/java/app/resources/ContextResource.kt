package app.resources

/** A resource made for a Context. */
interface ContextResource
