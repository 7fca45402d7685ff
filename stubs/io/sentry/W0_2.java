// Stand-in for Sentry's obfuscated envelope header W0_2: event id, SDK version and trace context.
package io.sentry;

import io.sentry.protocol.r_2;
import io.sentry.protocol.t_2;

public final class W0_2 {
    public final t_2 eventId;
    public final r_2 sdkVersion;
    public final Object trace;

    public W0_2(t_2 eventId, r_2 sdkVersion, Object trace) {
        this.eventId = eventId;
        this.sdkVersion = sdkVersion;
        this.trace = trace;
    }
}
