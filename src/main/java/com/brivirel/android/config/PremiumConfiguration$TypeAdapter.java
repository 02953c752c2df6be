/*
 * Converts PremiumTier constants to and from JSON strings using a forward map and a reverse map,
 * both filled in static blocks. read maps a JSON null or an unmapped string to null. write emits
 * the mapped name, or a JSON null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.PremiumTier;

import java.io.IOException;
import java.util.HashMap;

/**
 * TypeAdapter for premium configuration.
 *
 */
public final class PremiumConfiguration$TypeAdapter extends TypeAdapter<PremiumTier> {

    public static final TypeToken<PremiumTier> typeToken = TypeToken.get(PremiumTier.class);

    /**
     * Wire names do not all match constant names: "premium_hacked" maps to FREE_HACKED. The two
     * maps must therefore be edited together to keep round trips exact.
     */
    public static final HashMap<String, PremiumTier> nameToType = new HashMap<>(6);

    static {
        nameToType.put("free", PremiumTier.FREE);
        nameToType.put("paid", PremiumTier.PAID);
        nameToType.put("premium", PremiumTier.PREMIUM);
        nameToType.put("premium_hacked", PremiumTier.FREE_HACKED);
        nameToType.put("paid_hacked", PremiumTier.PAID_HACKED);
        nameToType.put("migrated_from_paid", PremiumTier.MIGRATED_FROM_PAID);
    }

    public static final HashMap<PremiumTier, String> typeToName = new HashMap<>(6);

    static {
        typeToName.put(PremiumTier.FREE, "free");
        typeToName.put(PremiumTier.PAID, "paid");
        typeToName.put(PremiumTier.PREMIUM, "premium");
        typeToName.put(PremiumTier.FREE_HACKED, "premium_hacked");
        typeToName.put(PremiumTier.PAID_HACKED, "paid_hacked");
        typeToName.put(PremiumTier.MIGRATED_FROM_PAID, "migrated_from_paid");
    }

    public PremiumConfiguration$TypeAdapter(final Gson gson) {
    }

    @Override
    public PremiumTier read(final JsonReader reader) throws IOException {
        PremiumTier result = null;

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // Lookup is exact and case-sensitive; for example, "Paid" returns null, not PAID.
            result = nameToType.get(reader.nextString());
        }

        return result;
    }

    @Override
    public void write(final JsonWriter writer, final PremiumTier value) throws IOException {
        // A null value and a constant absent from typeToName both write a JSON null.
        final String name = (value == null) ? null : typeToName.get(value);
        writer.value(name);
    }
}
