// Stand-in for Realm's RealmQuery (see Realm): conditions on the fields of the stored objects,
// joined by "and" unless or() stands between them, with beginGroup()/endGroup() as brackets.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final List<E> rows;
    /** Open groups, innermost first; each is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<E>>>> groups = new ArrayDeque<>();

    RealmQuery(List<E> rows) {
        this.rows = rows;
        beginGroup();
    }

    static Object field(Object row, String name) {
        try {
            // A wrong field name throws only when a row is tested, so over an empty table it goes
            // unnoticed; Realm checks each name as the condition is added.
            Field field = row.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + name, e);
        }
    }

    private RealmQuery<E> add(Predicate<E> condition) {
        List<List<Predicate<E>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static <E> boolean matches(List<List<Predicate<E>>> group, E row) {
        for (List<Predicate<E>> alternative : group) {
            if (alternative.stream().allMatch(condition -> condition.test(row))) return true;
        }
        return false;
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<E>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<E>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(row -> field(row, fieldName) instanceof Number && ((Number) field(row, fieldName)).intValue() > value);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return add(row -> {
            Object v = field(row, fieldName);
            return v instanceof Number && ((Number) v).doubleValue() >= from && ((Number) v).doubleValue() <= to;
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(row -> value == null ? field(row, fieldName) == null : value.equals(field(row, fieldName)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(row -> !(value == null ? field(row, fieldName) == null : value.equals(field(row, fieldName))));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(row -> field(row, fieldName) instanceof String && ((String) field(row, fieldName)).startsWith(value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(row -> {
            Object v = field(row, fieldName);
            if (!(v instanceof String)) return false;
            return casing == Case.INSENSITIVE ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value);
        });
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(row -> Arrays.asList(values).contains(field(row, fieldName)));
    }

    /** The results come to their change listeners on the main thread, as Realm loads them. */
    public RealmResults<E> findAllAsync() {
        List<E> found = new ArrayList<>();
        for (E row : rows) {
            // Matching runs at once on the copy taken by Realm.where, and conditions inside a
            // group never closed are left out of the test, where Realm rejects unbalanced groups.
            if (matches(groups.peekLast(), row)) found.add(row);
        }
        return new RealmResults<>(found);
    }
}
