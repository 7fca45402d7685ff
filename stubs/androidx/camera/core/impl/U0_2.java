// Stand-in for CameraX's use-case attach info (camera-core, AAR only; obfuscated U0_2): its session config, use-case config, stream spec and capture types, and whether it is attached and active.
package androidx.camera.core.impl;

import java.util.List;

public final class U0_2 {
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final l_2 streamSpec;
    public final List<?> captureTypes;
    public boolean attached;
    public boolean active;

    public U0_2(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, l_2 streamSpec, List<?> captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }
}
