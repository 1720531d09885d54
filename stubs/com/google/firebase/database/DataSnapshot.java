// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a copy of the
// value at one location. getValue(Class) fills the public fields of a plain model class.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    /** In key order; none for a leaf. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return ref;
    }

    /** String, Long, Double, Boolean or a HashMap or ArrayList of these; null where there is no data. */
    public Object getValue() {
        return convert(value, Object.class);
    }

    public <T> T getValue(@NonNull Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private static Object convert(Object value, Type type) {
        if (!(type instanceof Class) && !(type instanceof ParameterizedType)) type = Object.class;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null) {
            return null;
        }
        if (value instanceof Map && (raw == Object.class || Map.class.isAssignableFrom(raw))) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
            return map;
        }
        if (value instanceof List && (raw == Object.class || List.class.isAssignableFrom(raw))) {
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(convert(item, itemType));
            }
            return list;
        }
        if (raw == Object.class || raw.isInstance(value)) {
            return value;
        }
        if (raw == String.class) {
            // Any value becomes its text here; Firebase throws a DatabaseException when a
            // non-string value is read as String.
            return value.toString();
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (raw == Float.class || raw == float.class) return number.floatValue();
            if (raw == Double.class || raw == double.class) return number.doubleValue();
            if (raw == Integer.class || raw == int.class) return number.intValue();
            if (raw == Long.class || raw == long.class) return number.longValue();
        }
        if (value instanceof Map) {
            try {
                Object model = raw.getDeclaredConstructor().newInstance();
                // Only public fields are filled, by name; Firebase also uses setters and honours
                // its annotations such as PropertyName and Exclude.
                for (Field field : raw.getFields()) {
                    Object child = ((Map<?, ?>) value).get(field.getName());
                    if (child != null && !Modifier.isStatic(field.getModifiers())) {
                        field.set(model, convert(child, field.getGenericType()));
                    }
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't convert to " + raw.getName(), e);
            }
        }
        // Failures throw IllegalArgumentException here, where Firebase throws DatabaseException.
        throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName() + " to " + raw.getName());
    }
}
