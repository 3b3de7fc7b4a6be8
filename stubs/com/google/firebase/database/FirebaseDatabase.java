/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served by
 * the registry): a small working database kept in one local JSON file, <folder>/database.json.
 * The folder is the Java system property rbx.firebase.dir, read at each access, or else the
 * app's files dir + "/firebase". Each read parses the file and each write rewrites it, so a test
 * or a person can put data in the file by hand. The tree follows the Realtime Database rules: a
 * JSON array is stored as children keyed "0", "1", ...; null and empty objects are no value;
 * children come in key order, integer keys first. Events reach their listeners on the main
 * thread, as with the real client; writes finish at once and notify the value listeners whose
 * path is above, at or below the written path.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.local.LocalFolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    /** Children order: keys that are 32-bit integers first, by value; then the rest, as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIndex(a);
            Integer ib = asIndex(b);
            if (ia != null && ib != null) {
                return Integer.compare(ia, ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- the store, used by DatabaseReference ----

    /** The value at path (null, String, Boolean, Long, Double or a key-ordered Map). */
    synchronized Object read(String path) throws Exception {
        Object node = load();
        for (String key : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    synchronized void write(String path, Object value) throws Exception {
        Object tree = put(load(), segments(path), 0, plain(value));
        File file = databaseFile();
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make folder " + folder);
        }
        String text = tree == null ? "{}" : ((JSONObject) toJson(tree)).toString(2);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        for (Registration registration : new ArrayList<>(registrations)) {
            if (overlaps(registration.path, path)) {
                deliver(registration.path, registration.listener);
            }
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.path.equals(path) && registration.listener == listener) {
                it.remove();
            }
        }
    }

    /** Reads path now and tells the listener on the main thread. */
    void deliver(String path, final ValueEventListener listener) {
        Runnable event;
        try {
            final DataSnapshot snapshot = new DataSnapshot(lastKey(path), read(path));
            event = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError("Reading " + databaseFile() + " failed: " + e);
            event = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            };
        }
        mainHandler.post(event);
    }

    // ---- paths ----

    static String childPath(String parent, String child) {
        StringBuilder path = new StringBuilder(parent);
        for (String key : child.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            checkKey(key);
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(key);
        }
        return path.toString();
    }

    /** Keys may not hold '/', '.', '#', '$', '[' or ']', as in the Realtime Database. */
    static String checkKey(String key) {
        if (key.isEmpty() || key.matches(".*[/.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid key: '" + key + "'");
        }
        return key;
    }

    static String lastKey(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private static boolean overlaps(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- the file ----

    private static File databaseFile() {
        return new File(LocalFolder.folder(), "database.json");
    }

    private Object load() throws Exception {
        File file = databaseFile();
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? null : fromJson(new JSONTokener(text).nextValue());
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putIfValue(map, key, fromJson(object.get(key)));
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < array.length(); i++) {
                putIfValue(map, String.valueOf(i), fromJson(array.get(i)));
            }
            return map.isEmpty() ? null : map;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return plain(json);
    }

    private static Object toJson(Object value) throws Exception {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put((String) entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        return value;
    }

    private static void putIfValue(Map<String, Object> map, String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    /** Sets value at keys[index..] inside node; returns the new node, or null when it is empty. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        putIfValue(map, keys[index], put(map.get(keys[index]), keys, index + 1, value));
        return map.isEmpty() ? null : map;
    }

    /**
     * A caller's value as stored: String, Boolean, Long (whole numbers), Double, or a key-ordered
     * Map for maps, lists and arrays. Other types are refused.
     */
    static Object plain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Map || value instanceof List || value instanceof Object[]) {
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfValue(map, checkKey(String.valueOf(entry.getKey())), plain(entry.getValue()));
                }
            } else {
                List<?> list = value instanceof List ? (List<?>) value : Arrays.asList((Object[]) value);
                for (int i = 0; i < list.size(); i++) {
                    putIfValue(map, String.valueOf(i), plain(list.get(i)));
                }
            }
            return map.isEmpty() ? null : map;
        }
        throw new IllegalArgumentException("Cannot store a value of type " + value.getClass().getName()
                + ": use String, Boolean, a number, a Map or a List");
    }

    private static final class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
