/*
 * Collects seven fixed fields into a map at construction and serialises them with org.json each
 * time build is called.
 */
package kibana;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Builds a usage event as JSON text. */
public class KibanaEventBuilder {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public KibanaEventBuilder(String timestamp, String publisherName, String apiKey, String appPackage,
                              String appName, String osVersion, String deviceModel) {
        fields.put("timestamp", timestamp);
        fields.put("publisher", publisherName);
        fields.put("apiKey", apiKey);
        fields.put("appPackage", appPackage);
        fields.put("appName", appName);
        fields.put("osVersion", osVersion);
        fields.put("device", deviceModel);
    }

    public String build() {
        // Each call makes a new JSONObject from the unchanged map, so repeated calls give the same
        // text.
        return new JSONObject(fields).toString();
    }
}
