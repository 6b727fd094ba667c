/*
 * Holds an in-memory string map, created on first use, in which a key maps to a timestamped marker
 * or to "-1" meaning disabled. resolve returns the stored value or, for an unknown key, the key
 * itself.
 */
package app.audio;

import java.util.HashMap;

public class StringMarkCache {
    public static StringMarkCache instance;
    public HashMap<String,String> values;
    public static StringMarkCache getInstance(){
        if (instance == null) {
            synchronized (StringMarkCache.class) {
                if (instance == null) {
                    instance = new StringMarkCache();
                }
            }
        }
        return instance;
    }
    public String resolve(String key) {
        if(values == null){
            values = new HashMap<>();
        }
        if(values.containsKey(key)){
            return values.get(key);
        }else {
            return key;
        }
    }
    public boolean isDisabled(String key){
        if(values != null && values.containsKey(key)){
            return "-1".equalsIgnoreCase(values.get(key));
        }else {
            return false;
        }
    }

    public void markDisabled(String key) {
        if(values == null){
            values = new HashMap<>();
        }
        values.put(key,"-1");
    }
    
    public String markWithTimestamp(String key) {
        if(values == null){
            values = new HashMap<>();
        }
        // Example: key "a" stores and returns "a" followed by the current time in milliseconds.
        String newValue = key + System.currentTimeMillis();
        values.put(key, newValue);
        return newValue;
    }
}
