/*
 * Keeps one Gson instance for the whole app; Gson is thread-safe, so it can be shared.
 */
package common.base.core.util;

import com.google.gson.Gson;

public class JsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
