package app.net

/** Resolves the consent SDK's endpoints. */
interface NetworkResolver
