// Stand-in for Flutter's renderer helper f_2: m prepares the host view for input on API 33+, a no-op without an engine.
package io.flutter.embedding.engine.renderer;

import embedding.HostView;

public final class f_2 {
    private f_2() {}

    public static void m(HostView view) {}
}
