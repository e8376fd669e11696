package deserialization;

import org.json.JSONObject;

/** Hooks a Deserializer runs while it reads. */
public final class CustomDeserialization {
    private CustomDeserialization() {
    }

    /**
     * Called for each object of a JSON list once it is read into its element (itemObject), with
     * that object's JSON, which it may change.
     */
    public interface ItemDeserializer {
        void deserialize(JSONObject itemJson, Object itemObject);
    }
}
