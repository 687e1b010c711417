/*
 * The tree exists only in this process's memory and is lost when the process ends. Unlike the
 * Firebase service, it reaches no server and keeps nothing on disk.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the stand-in for Firebase Realtime Database (the registry does not serve it and no
 * Firebase server can be had here). This is the realtime tree itself, kept in memory, one per
 * running application, and shared by the com.google.firebase.database and the legacy
 * com.firebase.client stand-ins: nodes are maps ordered by key (integer-like keys first, by
 * number), leaves are String, Long, Double or Boolean. Writes notify the listeners of every path
 * whose value changed, on the main thread; a new listener first hears the current value. Objects
 * are written through their public getters and fields and read back through setters or fields.
 */
public final class InMemoryDatabase {

    /** Hears a path's value before and after a change; on registration, before is null. */
    public interface Listener {
        void onChange(Object before, Object after);
    }

    private static final Map<Application, InMemoryDatabase> PER_APP = new WeakHashMap<>();
    private static final InMemoryDatabase NO_APP = new InMemoryDatabase();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final AtomicLong PUSH_COUNT = new AtomicLong();

    /**
     * Keys of up to 18 digits, with an optional minus sign, sort by number ahead of all other
     * keys, so "9" comes before "10". Firebase treats a key this way only when it fits a 32-bit
     * integer, so a key such as "9999999999" orders differently here.
     */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asIndex(a);
        Long y = asIndex(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private InMemoryDatabase() {
    }

    /** The tree of the running application. */
    public static synchronized InMemoryDatabase get() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return NO_APP;
        }
        InMemoryDatabase db = PER_APP.get(app);
        if (db == null) {
            db = new InMemoryDatabase();
            PER_APP.put(app, db);
        }
        return db;
    }

    /** Joins a path and a child path ("a/b" + "c/d"), dropping empty segments. */
    public static String join(String path, String child) {
        StringBuilder out = new StringBuilder();
        for (String segment : (path + "/" + child).split("/")) {
            if (!segment.isEmpty()) {
                out.append(out.length() == 0 ? "" : "/").append(segment);
            }
        }
        return out.toString();
    }

    /** A new child key: later keys sort after earlier ones. */
    public static String newPushId() {
        // As in Firebase push IDs, the first 8 characters encode the current milliseconds. The
        // last 12 come from a process-wide counter instead of random characters, so the IDs are
        // predictable and repeat the same sequence in every run.
        StringBuilder id = new StringBuilder();
        long time = System.currentTimeMillis();
        for (int i = 7; i >= 0; i--) {
            id.append(PUSH_CHARS.charAt((int) ((time >>> (6 * i)) & 63)));
        }
        long count = PUSH_COUNT.incrementAndGet();
        for (int i = 11; i >= 0; i--) {
            id.append(PUSH_CHARS.charAt((int) ((count >>> (6 * i)) & 63)));
        }
        return id.toString();
    }

    /** A copy of the value at the path: a Map for a node, a leaf, or null. */
    public synchronized Object read(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node == root && root.isEmpty() ? null : node);
    }

    /** Replaces the value at the path (null removes it) and notifies the listeners it changed. */
    @SuppressWarnings("unchecked")
    public void write(String path, Object value) {
        Object tree = toTree(value);
        List<Object[]> changed = new ArrayList<>();
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Object[] entry : listeners) {
                before.add(read((String) entry[0]));
            }
            // Path segments are used as keys just as they are. Characters that Firebase rejects in
            // keys, such as '.', '#', '$', '[' and ']', are accepted here.
            List<String> keys = segments(path);
            if (keys.isEmpty()) {
                root.clear();
                if (tree instanceof Map) {
                    root.putAll((Map<String, Object>) tree);
                }
            } else {
                Map<String, Object> node = root;
                List<Map<String, Object>> parents = new ArrayList<>();
                for (String key : keys.subList(0, keys.size() - 1)) {
                    parents.add(node);
                    Object next = node.get(key);
                    if (!(next instanceof Map)) {
                        if (tree == null) {
                            node = null;
                            break;
                        }
                        next = new TreeMap<String, Object>(KEY_ORDER);
                        node.put(key, next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (node != null) {
                    if (tree == null) {
                        node.remove(keys.get(keys.size() - 1));
                        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                            parents.get(i).remove(keys.get(i));
                            node = parents.get(i);
                        }
                    } else {
                        node.put(keys.get(keys.size() - 1), tree);
                    }
                }
            }
            for (int i = 0; i < listeners.size(); i++) {
                Object[] entry = listeners.get(i);
                Object after = read((String) entry[0]);
                if (!Objects.equals(before.get(i), after)) {
                    changed.add(new Object[]{entry[1], before.get(i), after});
                }
            }
        }
        for (Object[] change : changed) {
            main.post(() -> ((Listener) change[0]).onChange(change[1], change[2]));
        }
    }

    /** Adds a listener of the path for its owner; it hears the current value first. */
    public synchronized void listen(String path, Object owner, Listener listener) {
        listeners.add(new Object[]{join(path, ""), listener, owner});
        Object current = read(path);
        main.post(() -> listener.onChange(null, current));
    }

    /** Removes the listeners that the owner added. */
    public synchronized void unlisten(Object owner) {
        listeners.removeIf(entry -> entry[2] == owner);
    }

    /** Converts a value to its tree form: leaf, ordered map, or null when it holds nothing. */
    public static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> node = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putTree(node, String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : arrayItems(value);
            for (int i = 0; i < items.length; i++) {
                putTree(node, String.valueOf(i), items[i]);
            }
        } else {
            try {
                for (Method m : value.getClass().getMethods()) {
                    String name = propertyOf(m);
                    if (name != null) {
                        putTree(node, name, m.invoke(value));
                    }
                }
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        putTree(node, f.getName(), f.get(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    /** Reads a tree value as the given type (a class, or a List or Map type). */
    @SuppressWarnings("unchecked")
    public static <T> T fromTree(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw == Object.class) {
            return (T) copy(value);
        }
        if (raw == String.class) {
            if (value instanceof Map) {
                throw new DatabaseException("Can't convert an object to a String");
            }
            // Any leaf is turned into its text here, so a stored Long or Boolean reads back as a
            // String. The library's mapper throws a DatabaseException for a value that is not a
            // string.
            return (T) String.valueOf(value);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            // A leaf that is not a Boolean is parsed from its text, and anything other than "true"
            // gives false. The library raises an error instead.
            return (T) (value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value)));
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return (T) number(value, raw);
        }
        if (raw.isEnum()) {
            return (T) Enum.valueOf((Class<Enum>) raw, String.valueOf(value));
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + raw.getName());
        }
        Map<String, Object> node = (Map<String, Object>) value;
        if (List.class.isAssignableFrom(raw) || Collection.class == raw) {
            List<Object> list = new ArrayList<>();
            for (Object item : node.values()) {
                list.add(fromTree(item, args != null ? args[0] : Object.class));
            }
            return (T) list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                map.put(e.getKey(), fromTree(e.getValue(), args != null ? args[1] : Object.class));
            }
            return (T) map;
        }
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                setProperty(object, e.getKey(), e.getValue());
            }
            return (T) object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize to " + raw.getName(), e);
        }
    }

    /**
     * A key with no matching one-argument setter and no field of that name is skipped silently,
     * whereas the library's mapper logs a warning for such a property. Setters are matched by name
     * only, and the first one found is used.
     */
    private static void setProperty(Object object, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : object.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                m.invoke(object, (Object) fromTree(value, m.getGenericParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(object, fromTree(value, f.getGenericType()));
                }
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    private static Object number(Object value, Class<?> type) {
        Number n = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return n.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        }
        return n.doubleValue();
    }

    private static String propertyOf(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = m.getName();
        int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
        if (prefix == 0 || name.length() == prefix) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }

    private static void putTree(Map<String, Object> node, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) {
            node.put(key, tree);
        }
    }

    private static Object[] arrayItems(Object array) {
        Object[] items = new Object[Array.getLength(array)];
        for (int i = 0; i < items.length; i++) {
            items[i] = Array.get(array, i);
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    private static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                keys.add(segment);
            }
        }
        return keys;
    }

    private static Long asIndex(String key) {
        try {
            return key.matches("-?\\d{1,18}") ? Long.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
