/*
 * Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served by the
 * registry): the value at one path of the local JSON database (see FirebaseDatabase), as read
 * when the event was made.
 * getValue() gives String, Boolean, Long, Double, Map<String, Object> or, for children keyed
 * 0..n-1 with at least half of them present, List<Object>; getValue(Class) converts to String,
 * the boxed or primitive number and boolean classes, Map, List or Object, and throws
 * IllegalArgumentException for a value that does not fit. Other classes are not mapped here.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last key of this snapshot's path; null at the root. */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The snapshot at a relative path below this one; it does not exist if nothing is there. */
    public DataSnapshot child(String path) {
        Object node = value;
        String childPath = FirebaseDatabase.childPath("", path);
        for (String part : childPath.isEmpty() ? new String[0] : childPath.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childPath.isEmpty() ? key : FirebaseDatabase.lastKey(childPath), node);
    }

    /** The direct children, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return userValue(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        Object converted;
        if (valueType == Object.class) {
            converted = getValue();
        } else if (valueType == String.class) {
            converted = value instanceof String ? value : null;
        } else if (valueType == Boolean.class || valueType == boolean.class) {
            converted = value instanceof Boolean ? value : null;
        } else if (valueType == Long.class || valueType == long.class) {
            converted = value instanceof Number ? (Object) ((Number) value).longValue() : null;
        } else if (valueType == Integer.class || valueType == int.class) {
            converted = value instanceof Number ? (Object) ((Number) value).intValue() : null;
        } else if (valueType == Double.class || valueType == double.class) {
            converted = value instanceof Number ? (Object) ((Number) value).doubleValue() : null;
        } else if (valueType == Float.class || valueType == float.class) {
            converted = value instanceof Number ? (Object) ((Number) value).floatValue() : null;
        } else if (valueType == Map.class) {
            converted = value instanceof Map ? mapValue((Map<?, ?>) value) : null;
        } else if (valueType == List.class) {
            Object user = getValue();
            converted = user instanceof List ? user : null;
        } else {
            throw new IllegalArgumentException("This stand-in does not map values to " + valueType.getName());
        }
        if (converted == null) {
            throw new IllegalArgumentException("Failed to convert a value of type "
                    + userValue(value).getClass().getName() + " to " + valueType.getName());
        }
        return (T) converted;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    private static Object userValue(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = -1;
        for (Object k : map.keySet()) {
            String text = (String) k;
            if (!text.matches("0|[1-9][0-9]{0,8}")) {
                return mapValue(map);
            }
            maxIndex = Math.max(maxIndex, Integer.parseInt(text));
        }
        if (maxIndex >= 2 * map.size()) {
            return mapValue(map);
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= maxIndex; i++) {
            list.add(userValue(map.get(String.valueOf(i))));
        }
        return list;
    }

    private static Map<String, Object> mapValue(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), userValue(entry.getValue()));
        }
        return result;
    }
}
