// Stand-in for Sentry's obfuscated level enum h1_2.
package io.sentry;

public enum h1_2 { DEBUG, INFO, WARNING, ERROR, FATAL }
