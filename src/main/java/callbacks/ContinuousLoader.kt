package callbacks

/** A loader that can be asked to go on loading. */
interface ContinuousLoader
