// Stand-in for Flutter's ActivityPluginBinding: hands the attached activity to ActivityAware plugins.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
