/*
 * Rebuilds AdCache.entries from a JSON object in which each key names a network and maps to an
 * object of optional integer limits.
 */
package app.ads;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import core.AdCache;

public class SettingsLoader {

    public static void loadSettings(String settings) {
        // The cache is recycled before parsing, so malformed input leaves it holding only the
        // entries stored before the exception.
        AdCache.recycle();
        try {
            JSONObject json = new JSONObject(settings);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String net = keys.next();
                AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
                JSONObject netConfig = json.getJSONObject(net);
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    entry.maxCount = netConfig.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    entry.minCount = netConfig.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    // The value is read in seconds and scaled to milliseconds, e.g. 30 becomes
                    // 30000; the product is an int, so inputs above 2147483 overflow.
                    entry.ttlMillis = netConfig.getInt(StringDecoder.decode(new byte[]{}, "")) * 1000;
                }
                AdCache.entries.put(net, entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
