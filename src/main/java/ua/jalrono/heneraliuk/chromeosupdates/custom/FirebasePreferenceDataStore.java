/*
 * Backs string-set preferences with the Firebase Realtime Database node of the signed-in user.
 * Reads never touch the database: getStringSet answers from an in-memory map that only putValues
 * fills, so callers must seed it, for example from a snapshot, before preferences are shown.
 * putStringSet pushes a set to the child node named by the key unless it equals the seeded one.
 */
package ua.jalrono.heneraliuk.chromeosupdates.custom;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FirebasePreferenceDataStore extends android.support.v7.preference.PreferenceDataStore {
    private final com.google.firebase.database.DatabaseReference reference;
    private final HashMap<String, Set<String>> values;

    public FirebasePreferenceDataStore() {
        this.values = new HashMap<>();
        com.google.firebase.database.FirebaseDatabase database = com.google.firebase.database.FirebaseDatabase.getInstance();
        StringBuilder append = new StringBuilder().append("users/");
        FirebaseAuth instance = FirebaseAuth.getInstance();
        com.google.firebase.auth.FirebaseUser user = instance.getCurrentUser();
        // The path is fixed here, so a sign-in or sign-out after construction does not move the
        // reference.
        this.reference = database.getReference(append.append(user != null ? user.getUid() : null).toString());
    }

    public final void putValues(String key, Set<String> values) {
        this.values.put(key, values);
    }

    // Writes the set to the database as a map of entry -> true, unless it equals the cached one
    @Override
    public void putStringSet(String key, Set<String> values) {
        // The cache is not updated after a write, so later calls keep comparing against the last
        // set given to putValues.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.values.get(key), values)) {
            if (values != null) {
                Iterable<String> iterable = values;
                Collection arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (String string : iterable) {
                    // Example: {a, b} becomes {a=true, b=true}; a null set writes nothing.
                    arrayList.add(TuplesKt.to(string, Boolean.valueOf(true)));
                }
                Map map = MapsKt.toMap((Iterable) (List) arrayList);
                if (map != null) {
                    this.reference.child(key).setValue(map);
                }
            }
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        Set set = (Set) this.values.get(key);
        return set == null ? defaultValues : set;
    }
}
