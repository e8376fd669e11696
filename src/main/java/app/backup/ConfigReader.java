package app.backup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's configuration: string values by key, set with setValue. The first argument of the
 * getters names a scope; the callers pass null, the global settings.
 */
public class ConfigReader {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public ConfigReader setValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String scope, String key, String defaultValue) {
        String value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public String getConfigValue(String scope, String key, String defaultValue) {
        return getString(scope, key, defaultValue);
    }

    public boolean getBoolean(String scope, String key, boolean defaultValue) {
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public String getConfigVariant() {
        return values.get("configVariant");
    }
}
