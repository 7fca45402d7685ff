// Stand-in for Sentry's (obfuscated) SentryId.
package io.sentry.protocol

class t_2
