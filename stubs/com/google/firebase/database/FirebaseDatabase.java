// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served
// here): one in-memory JSON tree per process. Maps hold the children, leaves are String, Long,
// Double and Boolean. Data that only the server writes (currency rates, catalogue wines) comes
// from the seed file firebase-seed.json in stubs/. Listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (Reader seed = new InputStreamReader(FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json"), StandardCharsets.UTF_8)) {
                Map<?, ?> json = new Gson().fromJson(seed, Map.class);
                instance.root.putAll((Map<String, Object>) plain(json.get("database")));
            } catch (Exception e) {
                throw new IllegalStateException("firebase-seed.json", e);
            }
        }
        return instance;
    }

    /** The tree lives in memory only: there is nothing to persist. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, DatabaseReference.join("", path));
    }

    /** A copy of the value at path, null where there is none. */
    synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return plain(node);
    }

    /** Writes each path's value (null removes it), then tells the listeners above and below. */
    void write(Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                List<String> keys = segments(entry.getKey());
                Object value = plain(entry.getValue());
                if (keys.isEmpty()) {
                    root.clear();
                    if (value instanceof Map) root.putAll((Map<String, Object>) value);
                    continue;
                }
                TreeMap<String, Object> parent = root;
                for (String key : keys.subList(0, keys.size() - 1)) {
                    if (!(parent.get(key) instanceof TreeMap)) {
                        parent.put(key, new TreeMap<String, Object>());
                    }
                    parent = (TreeMap<String, Object>) parent.get(key);
                }
                String last = keys.get(keys.size() - 1);
                if (value == null) {
                    parent.remove(last);
                } else {
                    parent.put(last, value);
                }
            }
        }
        for (Registration registration : registrationsNear(values.keySet())) {
            deliver(registration.path, registration.listener, true);
        }
    }

    private synchronized List<Registration> registrationsNear(Iterable<String> paths) {
        List<Registration> near = new ArrayList<>();
        for (Registration registration : registrations) {
            for (String path : paths) {
                if ((path + "/").startsWith(registration.path + "/") || (registration.path + "/").startsWith(path + "/")) {
                    near.add(registration);
                    break;
                }
            }
        }
        return near;
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).path.equals(path) && registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean isRegistered(String path, ValueEventListener listener) {
        for (Registration registration : registrations) {
            if (registration.path.equals(path) && registration.listener == listener) return true;
        }
        return false;
    }

    /** Posts the current value at path to the listener, unless it has been removed by then. */
    void deliver(String path, ValueEventListener listener, boolean onlyIfRegistered) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!onlyIfRegistered || isRegistered(path, listener)) {
                listener.onDataChange(new DataSnapshot(new DatabaseReference(this, path), read(path)));
            }
        });
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    /** A fresh copy in tree form: maps keyed by string, lists, whole numbers as Long; empty maps are none. */
    static Object plain(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = plain(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(plain(item));
            }
            return list;
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
