package app.collection;

import java.util.HashMap;

/**
 * Caches looked-up values (methods, classes) by name.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
}
