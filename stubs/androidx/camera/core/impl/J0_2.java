// Stand-in for CameraX's SessionConfig.ValidatingBuilder (camera-core, AAR only; obfuscated J0_2): a adds a session config.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class J0_2 {
    public final List<K0_2> configs = new ArrayList<>();

    public void a(K0_2 config) {
        configs.add(config);
    }
}
