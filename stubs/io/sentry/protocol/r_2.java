// Stand-in for Sentry's obfuscated SDK version r_2.
package io.sentry.protocol;

public final class r_2 {}
