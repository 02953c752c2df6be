/*
 * Reads and writes HelpConfigJson as a JSON object with three string keys, going through its
 * setters and getters rather than fields. read returns null for a JSON null or any non-object
 * value, skips unknown keys, and leaves a property unset when its key is missing. write omits
 * properties whose getter returns null, so an instance with all three null serializes as {}.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.HelpConfigJson;

import java.io.IOException;

/**
 * TypeAdapter for creating WebConfig objects.
 *
 */
public final class WebConfig$TypeAdapter extends TypeAdapter<HelpConfigJson> {

    static {
        TypeToken.get(HelpConfigJson.class);
    }

    public WebConfig$TypeAdapter(final Gson gson) {
    }

    @Override
    public HelpConfigJson read(final JsonReader reader) throws IOException {
        HelpConfigJson result = null;

        JsonToken token;

        if ((token = reader.peek()) == JsonToken.NULL) {
            reader.nextNull();
        } else {
            if (JsonToken.BEGIN_OBJECT == token) {
                reader.beginObject();

                // Properties are set through setters as each key arrives, so a key repeated in the
                // input ends with its last value.
                result = new HelpConfigJson();

                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "app_id":
                            result.setAppId(TypeAdapters.STRING.read(reader));
                            break;
                        case "web_content_host":
                            result.setWebContentHost(TypeAdapters.STRING.read(reader));
                            break;
                        case "help_version":
                            // The version is read as text, so a JSON null becomes a null argument
                            // and a number such as 2 is stored as "2".
                            result.setHelpVersion(TypeAdapters.STRING.read(reader));
                            break;
                        default:
                            // Skipping the whole value of an unknown key, nested or not, leaves
                            // the reader ready for the next nextName call.
                            reader.skipValue();
                            break;
                    }
                }

                reader.endObject();
            } else {
                reader.skipValue();
            }
        }

        return result;
    }

    @Override
    public void write(final JsonWriter writer, final HelpConfigJson value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            // The output order is app_id, help_version, web_content_host, which differs from the
            // read order. This matters only to consumers that compare the raw text.
            writer.beginObject();
            // Simple serialization
            // app_id
            if (value.getAppId() != null) {
                writer.name("app_id");
                TypeAdapters.STRING.write(writer, value.getAppId());
            }

            if (value.getHelpVersion() != null) {
                // help_version
                writer.name("help_version");
                TypeAdapters.STRING.write(writer, value.getHelpVersion());
            }

            if (value.getWebContentHost() != null) {
                // web_content_host
                writer.name("web_content_host");
                TypeAdapters.STRING.write(writer, value.getWebContentHost());
            }

            writer.endObject();
        }
    }
}
