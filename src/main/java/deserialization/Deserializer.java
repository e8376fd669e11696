/*
 * Parses JSON text into objects with one Gson instance built per Deserializer, lenient only if
 * asked at construction. A type adapter factory takes over every List type: it reads the array as
 * a tree, decodes each element to the list's element type, and for each element that is a JSON
 * object passes an org.json copy and the decoded item to every registered hook before adding it.
 * Hooks can be added while a read is running, because the hook set is copy-on-write.
 */
package deserialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import deserialization.CustomDeserialization.ItemDeserializer;

/**
 * Reads JSON into objects (Gson, lenient when asked). Registered item hooks run on every object
 * element of a list once it is read.
 */
public class Deserializer {
    /**
     * Copy-on-write: a loop over the hooks sees the set as it was when the loop began, and add
     * ignores a hook that is already present.
     */
    private final Set<ItemDeserializer> itemDeserializers = new CopyOnWriteArraySet<>();
    private final Gson gson;

    public Deserializer(boolean lenient) {
        // The factory is in place before create, so every List this Gson reads passes through
        // ListItemHooks, including lists nested inside fields of other objects.
        GsonBuilder builder = new GsonBuilder().registerTypeAdapterFactory(new ListItemHooks());
        if (lenient) {
            builder.setStrictness(Strictness.LENIENT);
        }
        gson = builder.create();
    }

    /** The same hook registered again runs once. */
    public void register(ItemDeserializer itemDeserializer) {
        itemDeserializers.add(itemDeserializer);
    }

    public Object fromJson(String json, Class<?> type) {
        return gson.fromJson(json, type);
    }

    private final class ListItemHooks implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null leaves every other type to Gson's remaining factories; only the raw
            // type List itself matches, so a field declared as ArrayList is read without hooks.
            if (type.getRawType() != List.class) {
                return null;
            }
            // A raw List has no type argument, so its elements are read in Gson's generic Object
            // form.
            final Type elementType = type.getType() instanceof ParameterizedType
                    ? ((ParameterizedType) type.getType()).getActualTypeArguments()[0] : Object.class;
            final TypeAdapter<?> elementAdapter = gson.getAdapter(TypeToken.get(elementType));
            // Gson's own adapter for this List type, skipping this factory; it does all writing
            // and reads any value that is not an array.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    // Parsing to a tree first lets each element be both decoded and turned back
                    // into text for the hooks.
                    JsonElement json = JsonParser.parseReader(in);
                    if (!json.isJsonArray()) {
                        // A non-array value, for example JSON null, goes to the delegate unchanged
                        // and gets no hooks.
                        return delegate.fromJsonTree(json);
                    }
                    List<Object> list = new ArrayList<>();
                    for (JsonElement element : json.getAsJsonArray()) {
                        Object item = elementAdapter.fromJsonTree(element);
                        // Only object elements that decode to a non-null item reach the hooks;
                        // numbers, strings and nested arrays are added without them.
                        if (element.isJsonObject() && item != null) {
                            try {
                                // One copy per element is shared by all its hooks, so a change one
                                // hook makes to itemJson is seen by the next; it never feeds back
                                // into item.
                                JSONObject itemJson = new JSONObject(element.toString());
                                for (ItemDeserializer hook : itemDeserializers) {
                                    hook.deserialize(itemJson, item);
                                }
                            } catch (JSONException e) {
                                // Wrapped so the failure leaves through read's declared
                                // IOException.
                                throw new IOException(e);
                            }
                        }
                        list.add(item);
                    }
                    // The result is always an ArrayList, whatever List type was asked for.
                    return (T) list;
                }
            };
        }
    }
}
