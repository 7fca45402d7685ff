// Stand-in for CameraX's use-case attach info (camera-core, AAR only; obfuscated U0_2): session config a, use-case config b, stream spec c, capture types d, attached e, active f.
package androidx.camera.core.impl;

import java.util.List;

public final class U0_2 {
    public final SessionConfig a;
    public final UseCaseConfig b;
    public final l_2 c;
    public final List<?> d;
    public boolean e;
    public boolean f;

    public U0_2(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, l_2 streamSpec, List<?> captureTypes) {
        a = sessionConfig;
        b = useCaseConfig;
        c = streamSpec;
        d = captureTypes;
    }
}
