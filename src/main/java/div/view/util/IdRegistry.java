package div.view.util;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one generated id per string key, so repeat lookups return the same id.
 */
public final class IdRegistry {
    public final Map ids = new HashMap();

    // Returns the id stored for the key, generating one on first use; -1 for a null key.
    public final int idFor(String str) {
        if (str == null) {
            return -1;
        }
        Map map = this.ids;
        Object objOrCreate = map.get(str);
        if (objOrCreate == null) {
            objOrCreate = View.generateViewId();
            map.put(str, objOrCreate);
        }
        // Every stored value is cast to Number, so the map must hold only numeric ids.
        return ((Number) objOrCreate).intValue();
    }
}
