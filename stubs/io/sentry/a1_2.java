// Stand-in for Sentry's obfuscated envelope item a1_2.
package io.sentry;

public class a1_2 {}
