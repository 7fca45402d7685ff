// Stand-in for Firebase's JavaDataStorage: a named preferences store; preferencesFile() gives its file in a context.
package com.google.firebase.datastorage;

import android.content.Context;
import java.io.File;

public final class JavaDataStorage {
    private final String name;

    public JavaDataStorage(String name) {
        this.name = name;
    }

    public static File preferencesFile(JavaDataStorage storage, Context context) {
        return new File(context.getFilesDir(), "datastore/" + storage.name + ".preferences_pb");
    }
}
