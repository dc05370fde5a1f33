// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one node of the in-memory
// tree, mapped onto the project's classes with Gson (honouring their @SerializedName).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final Gson gson;
    private final String key;
    private final JsonElement value;

    DataSnapshot(Gson gson, String key, JsonElement value) {
        this.gson = gson;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        List<String> segments = FirebaseDatabase.segments(path);
        for (String segment : segments) {
            node = node.isJsonObject() && node.getAsJsonObject().has(segment)
                    ? node.getAsJsonObject().get(segment) : JsonNull.INSTANCE;
        }
        return new DataSnapshot(gson, segments.get(segments.size() - 1), node);
    }

    /**
     * The children in the order of their keys.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            // TreeMap orders keys as plain strings, so "10" comes before "9", whereas the real
            // database puts keys that are integers first, in numeric order.
            for (Map.Entry<String, JsonElement> entry : new TreeMap<>(value.getAsJsonObject().asMap()).entrySet()) {
                children.add(new DataSnapshot(gson, entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value.isJsonNull() ? null : gson.fromJson(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        ParameterizedType indicator = (ParameterizedType) typeIndicator.getClass().getGenericSuperclass();
        return value.isJsonNull() ? null : gson.fromJson(value, indicator.getActualTypeArguments()[0]);
    }
}
