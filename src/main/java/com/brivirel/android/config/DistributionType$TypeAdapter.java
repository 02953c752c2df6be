/*
 * Converts DistributionType values to and from bare JSON strings using two parallel maps, one for
 * each direction. Reading turns a JSON null into null and any other value into its mapped
 * constant. Writing looks the constant up in the reverse map and emits that name, or a JSON null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.DistributionType;

import java.io.IOException;
import java.util.HashMap;

/**
 * TypeAdapter for distribution type.
 *
 */
public final class DistributionType$TypeAdapter extends TypeAdapter<DistributionType> {

    public static final TypeToken<DistributionType> typeToken = TypeToken.get(DistributionType.class);

    /**
     * Keys are the exact lowercase wire names and lookup is case-sensitive, so "Google" finds
     * nothing and read returns null. This map must stay the exact inverse of typeToName or values
     * will not round-trip.
     */
    public static final HashMap<String, DistributionType> nameToType = new HashMap<>(8);
    static {
        nameToType.put("google", DistributionType.GOOGLE);
        nameToType.put("oem", DistributionType.OEM);
        nameToType.put("samsung", DistributionType.SAMSUNG);
        nameToType.put("amazon", DistributionType.AMAZON);
        nameToType.put("china", DistributionType.CHINA);
        nameToType.put("huawei", DistributionType.HUAWEI);
        nameToType.put("huawei_cn", DistributionType.HUAWEI_CHINA);
        nameToType.put("other", DistributionType.OTHER);
    }

    public static final HashMap<DistributionType, String> typeToName = new HashMap<>(8);
    static {
        typeToName.put(DistributionType.GOOGLE, "google");
        typeToName.put(DistributionType.OEM, "oem");
        typeToName.put(DistributionType.SAMSUNG, "samsung");
        typeToName.put(DistributionType.AMAZON, "amazon");
        typeToName.put(DistributionType.CHINA, "china");
        typeToName.put(DistributionType.HUAWEI, "huawei");
        typeToName.put(DistributionType.HUAWEI_CHINA, "huawei_cn");
        typeToName.put(DistributionType.OTHER, "other");
    }

    public DistributionType$TypeAdapter(final Gson gson) {
    }

    @Override public DistributionType read(final JsonReader reader) throws IOException {
        DistributionType result = null;

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // nextString also accepts a number token as text, but throws on an object or array. An
            // unmapped string such as "xiaomi" yields null rather than an error.
            result = nameToType.get(reader.nextString());
        }

        return result;
    }

    @Override public void write(final JsonWriter writer, final DistributionType value) throws IOException {
        // A constant missing from typeToName also gives null, and JsonWriter.value with a null
        // string writes a JSON null, so both cases emit null.
        final String name = (value == null) ? null : typeToName.get(value);
        writer.value(name);
    }
}
