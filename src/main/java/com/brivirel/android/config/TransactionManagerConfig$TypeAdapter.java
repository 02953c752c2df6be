/*
 * Reads and writes TransactionManagerConfig as a JSON object with three string keys and one
 * boolean flag. read returns null for a JSON null or any non-object value, skips unknown keys, and
 * accepts need_update_status as either a boolean or a string. write omits null string fields but
 * writes the flag without a null check, so the output includes need_update_status even for a
 * freshly built instance.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.config3.TransactionManagerConfig;

import java.io.IOException;

/**
 * TypeAdapter that read-write TransactionManager configuration.
 *
 */
public final class TransactionManagerConfig$TypeAdapter extends TypeAdapter<TransactionManagerConfig> {

    public static final TypeToken<TransactionManagerConfig> typeToken = TypeToken.get(TransactionManagerConfig.class);

    public TransactionManagerConfig$TypeAdapter(final Gson gson) {
    }

    @Override
    public TransactionManagerConfig read(final JsonReader reader) throws IOException {
        TransactionManagerConfig result = null;

        JsonToken token;

        if ((token = reader.peek()) == JsonToken.NULL) {
            reader.nextNull();
        } else {
            if (JsonToken.BEGIN_OBJECT == token) {
                reader.beginObject();

                // Starting from a new instance means the flag keeps whatever default the
                // constructor gives when the key is absent.
                result = new TransactionManagerConfig();

                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "api_key":
                            result.apiKey = TypeAdapters.STRING.read(reader);
                            break;
                        case "api_secret_key":
                            result.apiSecretKey = TypeAdapters.STRING.read(reader);
                            break;
                        case "server_url":
                            result.serverUrl = TypeAdapters.STRING.read(reader);
                            break;
                        case "need_update_status":
                            // Seeding the local from the field lets the null branch keep the
                            // constructor default or the value from an earlier duplicate key.
                            // Otherwise each occurrence overwrites the field, so the last non-null
                            // value wins.
                            boolean needUpdateStatus = result.needUpdateStatus;
                            token = reader.peek();
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case, so "yes" or "1" store false. A number token makes nextBoolean
                            // throw IllegalStateException.
                            if (token == JsonToken.NULL) {
                                // null keeps the current value
                                reader.nextNull();
                            } else {
                                // A string is parsed into a boolean, anything else is read as a boolean
                                needUpdateStatus = token == JsonToken.STRING
                                        ? Boolean.parseBoolean(reader.nextString())
                                        : reader.nextBoolean();
                            }
                            result.needUpdateStatus = needUpdateStatus;
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }

                reader.endObject();
            } else {
                // Non-object input is consumed whole and yields null rather than an exception.
                reader.skipValue();
            }
        }

        return result;
    }

    @Override
    public void write(final JsonWriter writer, final TransactionManagerConfig value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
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
            // server_url
            if (value.serverUrl != null) {
                writer.name("server_url");
                TypeAdapters.STRING.write(writer, value.serverUrl);
            }
            // need_update_status
            writer.name("need_update_status");
            // The flag is written without a null check, so a false value appears explicitly in the
            // output instead of being omitted.
            writer.value(value.needUpdateStatus);
            writer.endObject();
        }
    }
}
