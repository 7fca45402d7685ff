// Stand-in for Flutter's engine PluginRegistry.
package io.flutter.embedding.engine.plugins;

/**
 * Flutter's registry also has remove and removeAll; here plugins can only be added and looked up.
 */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
