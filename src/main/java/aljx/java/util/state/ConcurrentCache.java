package aljx.java.util.state;

import java.util.HashMap;
import java.util.Objects;

/**
 * Thread-safe key to value store. Null keys and values are allowed.
 */
public class ConcurrentCache {

    private final HashMap<Object, Object> map = new HashMap<>();

    public synchronized void put(Object key, Object value) {
        map.put(key, value);
    }

    /**
     * Returns true when key is stored and its value equals value.
     */
    public synchronized boolean compare(Object key, Object value) {
        return map.containsKey(key) && Objects.equals(map.get(key), value);
    }

}
