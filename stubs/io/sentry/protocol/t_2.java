// Stand-in for Sentry's obfuscated event id t_2.
package io.sentry.protocol;

public final class t_2 {}
