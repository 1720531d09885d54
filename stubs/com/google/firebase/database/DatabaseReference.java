// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a location
// in the tree, its children, push keys and writes.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    static String join(String path, String child) {
        StringBuilder joined = new StringBuilder(path);
        for (String key : FirebaseDatabase.segments(child)) {
            joined.append('/').append(key);
        }
        return joined.toString();
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        // No key is checked here; Firebase throws on paths holding '.', '#', '$', '[' or ']'.
        return new DatabaseReference(database, join(path, pathString));
    }

    /** A new child whose key sorts after every key pushed before: 8 characters of time, 12 random. */
    @NonNull
    public DatabaseReference push() {
        char[] key = new char[20];
        long time = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--, time >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
        }
        for (int i = 8; i < 20; i++) {
            key[i] = PUSH_CHARS.charAt(random.nextInt(64));
        }
        return child(new String(key));
    }

    /** Null for the root. */
    public String getKey() {
        List<String> keys = FirebaseDatabase.segments(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    @NonNull
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        // The task is already complete here; Firebase completes it only once the server accepts
        // the write.
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(join(path, entry.getKey()), entry.getValue());
        }
        database.write(values);
        return Tasks.forResult(null);
    }
}
