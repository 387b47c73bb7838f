/*
 * Saves and reads Serializable values in one private shared-preferences file. Each key is prefixed
 * with the task id and a slash, so chains with different ids keep separate entries. A value is
 * Java-serialized, Base64-encoded without line breaks and stored as a string, and get reverses
 * those steps. Writes are gathered in an Editor and reach storage only when commit runs.
 */
package com.yj.zbsdk.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.yj.zbsdk.manager.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the actions' Serializable states across runs, per task id.
 */
public class TaskStore {
    private final SharedPreferences prefs;
    private final String prefix;

    TaskStore(String taskId) {
        prefs = AppContextHolder.getContext().getSharedPreferences("zb_task_store", Context.MODE_PRIVATE);
        // Example: task id "t1" and key "state" are stored under "t1/state"; TaskAction.getStore
        // passes "" when no task is attached, giving the prefix "/".
        prefix = taskId + "/";
    }

    public Object get(String key, Object defaultValue) {
        String value = prefs.getString(prefix + key, null);
        if (value == null) {
            return defaultValue;
        }
        // Any read failure, whether bad Base64, a class that no longer matches the stored bytes or
        // a stream error, falls back to defaultValue, so an unreadable value looks the same as a
        // missing one.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        /**
         * Putting the same key twice keeps only the last value; a null value marks the key for
         * removal at commit.
         */
        private final Map<String, Serializable> values = new HashMap<>();

        public Editor put(String key, Serializable value) {
            values.put(key, value);
            return this;
        }

        public boolean commit() {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Serializable> entry : values.entrySet()) {
                if (entry.getValue() == null) {
                    editor.remove(prefix + entry.getKey());
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(entry.getValue());
                } catch (Exception e) {
                    // If one value fails to serialize, commit returns false before editor.commit
                    // runs, so nothing from this batch is written, including entries already
                    // handled.
                    return false;
                }
                editor.putString(prefix + entry.getKey(), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            }
            // Synchronous commit: true only when the write reached storage.
            return editor.commit();
        }
    }
}
