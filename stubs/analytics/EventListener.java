// Stand-in for the analytics SDK's event listener interface.
package analytics;

import android.content.Context;

import java.util.Map;

public interface EventListener {
    void onEventValue(Context context, String id, Map<String, String> params, int du);
}
