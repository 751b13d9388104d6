/*
 * One shared filter keeps the last data seen per name, in separate maps for events and for normal
 * entries.
 */
package filter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Drops an event that repeats the last one of its name with the same data
 */
public class EventFilter {
    private static final EventFilter INSTANCE = new EventFilter();
    private final Map<String, Object> lastEvents = new HashMap<>();
    private final Map<String, Object> lastNormals = new HashMap<>();

    public static EventFilter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean allowEvent(String name, Map<String, Object> data) {
        // A copy is stored, so later changes to the caller's map do not alter what the next call
        // compares against.
        return allow(lastEvents, name, data == null ? null : new HashMap<>(data));
    }

    public synchronized boolean allowNormal(String key, String data) {
        return allow(lastNormals, key, data);
    }

    private static boolean allow(Map<String, Object> last, String name, Object data) {
        // Equality is by value: a new map with the same entries counts as a repeat, and null
        // matches a stored null.
        if (last.containsKey(name) && Objects.equals(last.get(name), data)) {
            return false;
        }
        last.put(name, data);
        return true;
    }
}
