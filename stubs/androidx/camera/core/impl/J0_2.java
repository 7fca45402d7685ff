// Stand-in for CameraX's SessionConfig.ValidatingBuilder (camera-core, AAR only; obfuscated J0_2): add adds a session config.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class J0_2 {
    public final List<SessionConfig> configs = new ArrayList<>();

    public void add(SessionConfig config) {
        configs.add(config);
    }
}
