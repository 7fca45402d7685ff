// Stand-in for Flutter's renderer helper: prepareForInput prepares the host view for input on API 33+, a no-op without an engine.
package io.flutter.embedding.engine.renderer;

import embedding.HostView;

public final class InputViewHelper {
    private InputViewHelper() {}

    public static void prepareForInput(HostView view) {}
}
