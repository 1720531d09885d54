// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served
// here): one in-memory JSON tree per process. Maps hold the children, leaves are String, Long,
// Double and Boolean. Data that only the server writes comes from seed files in stubs/: currency
// rates from firebase-seed.json, the catalogue wines (wine/<sha>) from the backend stand-in's
// backend/seed.json. Listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
            instance.root.putAll((Map<String, Object>) plain(seed("/firebase-seed.json").get("database")));
            instance.root.put("wine", plain(catalogue((List<Map<String, Object>>) seed("/backend/seed.json").get("wines"))));
        }
        return instance;
    }

    private static Map<?, ?> seed(String name) {
        try (Reader seed = new InputStreamReader(FirebaseDatabase.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(seed, Map.class);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** The backend stand-in's seed wines as the tree keeps them under wine/<sha>. */
    private static Map<String, Object> catalogue(List<Map<String, Object>> seedWines) {
        Map<String, Object> wines = new TreeMap<>();
        for (Map<String, Object> seedWine : seedWines) {
            Map<String, Object> region = (Map<String, Object>) seedWine.get("region");
            Map<String, Object> wine = new TreeMap<>();
            wine.put("name", seedWine.get("name"));
            wine.put("winery", ((Map<?, ?>) seedWine.get("winery")).get("name"));
            wine.put("country", ((List<?>) region.get("regions")).get(0));
            wine.put("region", region.get("smallestRegionName"));
            wine.put("grape", seedWine.get("grape"));
            wine.put("type", seedWine.get("color"));
            Map<String, Object> vintages = new TreeMap<>();
            for (Map<String, Object> vintage : (List<Map<String, Object>>) seedWine.get("globalVintageWines")) {
                Map<String, Object> data = new TreeMap<>();
                data.put("value", Collections.singletonMap("750ml", vintage.get("value")));
                data.put("drinkdate", Arrays.asList(Long.valueOf((String) vintage.get("drinkingWindowsBeginYear")), Long.valueOf((String) vintage.get("drinkingWindowsEndYear"))));
                vintages.put((String) vintage.get("vintage"), data);
                wine.put("story", vintage.get("story"));
            }
            wine.put("vintages", vintages);
            wines.put((String) seedWine.get("wineSha"), wine);
        }
        return wines;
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
        // Each listener at, above or below a written path gets the value again, changed or not;
        // Firebase raises value events only where the data has changed.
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
        // Lists stay lists here, so child() and getChildren() find nothing inside them; Firebase
        // keeps an array as children keyed 0, 1, 2 and so on.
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
        // Any other object, such as a model class, is stored as it is, not turned into a map of
        // its properties as Firebase does.
        return value;
    }
}
