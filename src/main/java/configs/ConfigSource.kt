package configs

/** The dynamic ranges a camera supports, read from its source. */
interface ConfigSource
