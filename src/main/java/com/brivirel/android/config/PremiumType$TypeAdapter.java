/*
 * Maps PurchaseMode constants to and from three JSON string names through paired lookup maps.
 * Reading a JSON null, or a string outside the three names, gives null. Writing null or an
 * unmapped constant gives a JSON null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.PurchaseMode;

import java.io.IOException;
import java.util.HashMap;

/**
 * TypeAdapter for premium mode configuration.
 *
 */
public final class PremiumType$TypeAdapter extends TypeAdapter<PurchaseMode> {

    static {
        TypeToken.get(PurchaseMode.class);
    }

    /**
     * This map must remain the exact inverse of typeToName; a name added only here would read
     * correctly but write back as null.
     */
    public static final HashMap<String, PurchaseMode> nameToType = new HashMap<>(3);
    static {
        nameToType.put("subscription_only", PurchaseMode.SUBSCRIPTION_ONLY);
        nameToType.put("inapp_only", PurchaseMode.INAPP_ONLY);
        nameToType.put("full", PurchaseMode.FULL);
    }

    public static final HashMap<PurchaseMode, String> typeToName = new HashMap<>(3);
    static {
        typeToName.put(PurchaseMode.SUBSCRIPTION_ONLY, "subscription_only");
        typeToName.put(PurchaseMode.INAPP_ONLY, "inapp_only");
        typeToName.put(PurchaseMode.FULL, "full");
    }

    public PremiumType$TypeAdapter(final Gson gson) {
    }

    @Override public PurchaseMode read(final JsonReader reader) throws IOException {
        PurchaseMode result = null;

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // nextString throws IllegalStateException if the value is an object, array or boolean,
            // so only strings and numbers reach the lookup.
            result = nameToType.get(reader.nextString());
        }

        return result;
    }

    @Override public void write(final JsonWriter writer, final PurchaseMode value) throws IOException {
        final String name = (value == null) ? null : typeToName.get(value);
        writer.value(name);
    }
}
