// Stand-in for Realm (io.realm:realm-android-library; its native core can't load on the JVM): an
// in-memory store of objects per class with the query members the app calls. The app writes no
// objects, so every table here starts and stays empty.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            return new RealmQuery<>(new ArrayList<>((List<E>) tables.getOrDefault(clazz, new ArrayList<>())));
        }
    }

    public void close() {
    }
}
