// Stand-in for Flutter's FlutterEngine: no Dart VM or renderer; it holds the in-process messenger
// (DartExecutor) and the plugin registry, and attaches ActivityAware plugins to an activity.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Registry plugins;

    /**
     * No Dart code runs and no plugin is registered by itself here; Flutter's engine, built from a
     * context, starts its native engine and by default registers the app's generated plugins.
     */
    public FlutterEngine(Context context) {
        plugins = new Registry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Registry getPlugins() {
        return plugins;
    }

    /**
     * Only the plugins are detached and removed; Flutter's destroy also shuts down the Dart
     * executor and releases the native engine.
     */
    public void destroy() {
        plugins.detachFromActivity();
        plugins.removeAll();
    }

    /** The plugins added to the engine, in order; also the engine's activity control surface. */
    public static class Registry implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding;
        private Activity activity;

        Registry(FlutterPlugin.FlutterPluginBinding binding) {
            this.binding = binding;
        }

        /** A plugin class is added once; a later instance of the same class is ignored. */
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) return;
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding());
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.get(pluginClass);
        }

        public Iterable<FlutterPlugin> all() {
            return plugins.values();
        }

        public Activity getActivity() {
            return activity;
        }

        public void attachToActivity(Activity activity) {
            detachFromActivity();
            this.activity = activity;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(activityBinding());
                }
            }
        }

        public void detachFromActivity() {
            if (activity == null) return;
            for (FlutterPlugin plugin : plugins.values()) {
                if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
            }
            activity = null;
        }

        void removeAll() {
            for (FlutterPlugin plugin : plugins.values()) plugin.onDetachedFromEngine(binding);
            plugins.clear();
        }

        private ActivityPluginBinding activityBinding() {
            Activity attached = activity;
            return () -> attached;
        }
    }
}
