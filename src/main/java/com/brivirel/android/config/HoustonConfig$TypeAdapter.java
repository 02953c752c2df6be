/*
 * Reads and writes HoustonConfig objects as flat JSON objects whose five string keys map onto
 * public fields. read returns null for a JSON null and also for any non-object value, which it
 * skips. Inside an object, keys it does not know are skipped, so extra fields in the input do not
 * break parsing. write emits only non-null fields, so a round trip drops null fields instead of
 * writing them as JSON null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.HoustonConfig;

import java.io.IOException;

/**
 * Adapter for creating configuration objects for houston platform.
 *
 */
public final class HoustonConfig$TypeAdapter extends TypeAdapter<HoustonConfig> {

    public static final TypeToken<HoustonConfig> typeToken = TypeToken.get(HoustonConfig.class);

    public HoustonConfig$TypeAdapter(final Gson gson) {
    }

    @Override
    public HoustonConfig read(final JsonReader reader) throws IOException {
        HoustonConfig result = null;

        JsonToken token;

        if ((token = reader.peek()) == JsonToken.NULL) {
            reader.nextNull();
        } else {
            if (JsonToken.BEGIN_OBJECT == token) {
                reader.beginObject();

                // The instance is created only after beginObject succeeds, so an empty {} yields
                // an instance with every field at its default rather than null.
                result = new HoustonConfig();

                while (reader.hasNext()) {
                    switch(reader.nextName()) {
                        case "api_key":
                            // TypeAdapters.STRING turns a JSON null into null and reads a number
                            // or boolean as its text, so "api_key": 42 stores "42".
                            result.apiKey = TypeAdapters.STRING.read(reader);
                            break;
                        case "api_secret_key":
                            result.apiSecretKey = TypeAdapters.STRING.read(reader);
                            break;
                        case "config_url":
                            result.configUrl = TypeAdapters.STRING.read(reader);
                            break;
                        case "ldtrack_adjust_event_token":
                            result.ldtrackAdjustEventToken = TypeAdapters.STRING.read(reader);
                            break;
                        case "host":
                            result.host = TypeAdapters.STRING.read(reader);
                            break;
                        default:
                            // Skipping consumes the whole value, including nested objects and
                            // arrays, so the next nextName call starts on a key.
                            reader.skipValue();
                            break;
                    }
                }

                // This must run after the loop to consume the closing brace; without it the
                // enclosing reader would still be positioned inside this object.
                reader.endObject();
            } else {
                // A string, number or array here is consumed and discarded, so the caller gets
                // null rather than an exception.
                reader.skipValue();
            }
        }

        return result;
    }

    @Override
    public void write(final JsonWriter writer, final HoustonConfig value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            // Keys are written in a different order from the read switch, which is harmless
            // because read matches keys by name.
            writer.beginObject();
            // Simple serialization
            // api_secret_key
            if (value.apiSecretKey != null) {
                writer.name("api_secret_key");
                TypeAdapters.STRING.write(writer, value.apiSecretKey);
            }
            // api_key
            if (value.apiKey != null) {
                writer.name("api_key");
                TypeAdapters.STRING.write(writer, value.apiKey);
            }
            // config_url
            if (value.configUrl != null) {
                writer.name("config_url");
                TypeAdapters.STRING.write(writer, value.configUrl);
            }
            // ldtrack_adjust_event_token
            if (value.ldtrackAdjustEventToken != null) {
                writer.name("ldtrack_adjust_event_token");
                TypeAdapters.STRING.write(writer, value.ldtrackAdjustEventToken);
            }
            // host
            if (value.host != null) {
                writer.name("host");
                TypeAdapters.STRING.write(writer, value.host);
            }
            writer.endObject();
        }
    }
}
