package core;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad cache settings that the game sends, by ad network name. An ad network with an entry keeps its loaded
 * ads cached; a loaded ad older than the entry's ttlMillis (when set) is expired.
 */
public class AdCache {

    public static final Map<String, AdCacheEntry> entries = new HashMap<>();

    public static class AdCacheEntry {
        public int maxCount;
        public int minCount;
        public long ttlMillis;
    }

    public static void recycle() {
        entries.clear();
    }

    public static boolean isEnabled(String network) {
        return entries.containsKey(network);
    }

    public static boolean isExpired(String network, long loadedAtMillis) {
        AdCacheEntry entry = entries.get(network);
        return entry != null && entry.ttlMillis > 0 && SystemClock.uptimeMillis() - loadedAtMillis > entry.ttlMillis;
    }
}
