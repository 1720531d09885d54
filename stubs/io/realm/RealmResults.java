// Stand-in for Realm's RealmResults (see Realm): the objects a query found. Like an async query's
// results, each one tells its change listeners once it is loaded, on the main thread.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(List<E> rows) {
        super(rows);
        // Listeners fire just once here, and only those added before this post runs; Realm instead
        // calls them again after each change to the data.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
                listener.onChange(this);
            }
        });
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** Nulls first when ascending. */
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String name = fieldNames[i];
            Comparator<E> byField = Comparator.comparing(row -> (Comparable<Object>) RealmQuery.field(row, name), Comparator.nullsFirst(Comparator.naturalOrder()));
            order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        List<E> sorted = new ArrayList<>(this);
        sorted.sort(order);
        return new RealmResults<>(sorted);
    }
}
