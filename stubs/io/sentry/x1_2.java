// Stand-in for Sentry's obfuscated SentryOptions: debug flag, diagnostic level, attach-stacktrace flag
// and the logger.
package io.sentry;

public class x1_2 {
    private boolean debug;
    private h1_2 diagnosticLevel = h1_2.DEBUG;
    private boolean attachStacktrace;
    private ILogger logger;

    public boolean isDebug() { return debug; }

    public void setDebug(boolean debug) { this.debug = debug; }

    public h1_2 getDiagnosticLevel() { return diagnosticLevel; }

    /** Null keeps the default, DEBUG. */
    public void setDiagnosticLevel(h1_2 level) { diagnosticLevel = level == null ? h1_2.DEBUG : level; }

    public boolean isAttachStacktrace() { return attachStacktrace; }

    public void setAttachStacktrace(boolean attachStacktrace) { this.attachStacktrace = attachStacktrace; }

    public ILogger getLogger() { return logger; }

    public void setLogger(ILogger logger) { this.logger = logger; }
}
