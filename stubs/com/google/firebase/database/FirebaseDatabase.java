// Stand-in for Firebase Realtime Database's entry point (com.google.firebase.database): one
// in-memory JSON tree addressed by "/" paths. Value listeners get a DataSnapshot of their path on
// the main thread, once when added and again after every change at, above or under that path. The
// starting tree is read from the JSON file named by the system property "firebase.database.seed",
// if it is set; nothing is read otherwise.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private JsonElement root = new JsonObject();

    private FirebaseDatabase(String seedFile) {
        if (seedFile == null) {
            return;
        }
        try (Reader reader = new FileReader(seedFile)) {
            root = JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the database seed " + seedFile, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database.seed"));
        }
        return instance;
    }

    /**
     * Does nothing: this tree lives in memory and is never written to disk.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        // Characters the real database rejects in a path ('.', '#', '$', '[', ']') pass here
        // unchecked, and empty segments from doubled or edge slashes are dropped.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    synchronized JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String segment : path) {
            // A list written by setValue stays a JSON array here, so reading into it by index
            // gives null; the real database keeps lists as children keyed 0, 1, 2.
            if (!node.isJsonObject() || !node.getAsJsonObject().has(segment)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(segment);
        }
        return node;
    }

    /**
     * Replaces the value at the path; null or an empty object removes it, and parents left empty
     * go too, as no node of the real database is empty.
     */
    synchronized void write(List<String> path, JsonElement value) {
        List<JsonElement> before = new ArrayList<>();
        for (Registration registration : registrations) {
            before.add(read(registration.path).deepCopy());
        }
        boolean remove = value == null || value.isJsonNull()
                || value.isJsonObject() && value.getAsJsonObject().size() == 0;
        if (path.isEmpty()) {
            root = remove ? new JsonObject() : value.deepCopy();
        } else {
            JsonObject parent = parentOf(path, !remove);
            if (parent != null) {
                String key = path.get(path.size() - 1);
                if (remove) {
                    parent.remove(key);
                    prune(path.subList(0, path.size() - 1));
                } else {
                    parent.add(key, value.deepCopy());
                }
            }
        }
        for (int i = 0; i < registrations.size(); i++) {
            Registration registration = registrations.get(i);
            JsonElement now = read(registration.path);
            if (!now.equals(before.get(i))) {
                deliver(registration.path, registration.listener, now, true);
            }
        }
    }

    private JsonObject parentOf(List<String> path, boolean create) {
        JsonElement node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            JsonElement child = node.getAsJsonObject().get(segment);
            if (child == null || !child.isJsonObject()) {
                if (!create) {
                    return null;
                }
                child = new JsonObject();
                node.getAsJsonObject().add(segment, child);
            }
            node = child;
        }
        return node.getAsJsonObject();
    }

    private void prune(List<String> path) {
        for (int end = path.size(); end > 0; end--) {
            JsonElement node = read(path.subList(0, end));
            if (!node.isJsonObject() || node.getAsJsonObject().size() > 0) {
                return;
            }
            parentOf(path.subList(0, end), false).remove(path.get(end - 1));
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        if (keep) {
            registrations.add(new Registration(path, listener));
        }
        deliver(path, listener, read(path), keep);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    private void deliver(List<String> path, ValueEventListener listener, JsonElement value, boolean kept) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(gson, key, value.deepCopy());
        mainHandler.post(() -> {
            // A listener removed after this was posted hears nothing more.
            if (!kept || isRegistered(path, listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }

    private synchronized boolean isRegistered(List<String> path, ValueEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.listener == listener && registration.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
