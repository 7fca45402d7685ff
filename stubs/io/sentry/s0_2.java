// Stand-in for Sentry's obfuscated logger s0_2: e logs a message at a level with its error.
package io.sentry;

public interface s0_2 {
    void e(h1_2 level, Throwable error, String message, Object... args);
}
