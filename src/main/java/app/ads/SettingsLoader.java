package app.ads;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import core.AdCache;

public class SettingsLoader {

    public static void loadSettings(String AdBridge) {
        AdCache.recycle();
        try {
            JSONObject AdBridge2 = new JSONObject(AdBridge);
            Iterator<String> keys = AdBridge2.keys();
            while (keys.hasNext()) {
                String net = keys.next();
                AdCache.AdCacheEntry ttl = new AdCache.AdCacheEntry();
                JSONObject netConfig = AdBridge2.getJSONObject(net);
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    ttl.maxCount = netConfig.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    ttl.minCount = netConfig.getInt(StringDecoder.decode(new byte[]{}, ""));
                }
                if (netConfig.has(StringDecoder.decode(new byte[]{}, ""))) {
                    ttl.ttlMillis = netConfig.getInt(StringDecoder.decode(new byte[]{}, "")) * 1000;
                }
                AdCache.entries.put(net, ttl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
