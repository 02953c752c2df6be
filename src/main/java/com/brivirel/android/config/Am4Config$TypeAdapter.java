/*
 * Converts AppMessagesConfig to and from JSON. Four strings go through Gson's string adapter,
 * fallback_config is carried as a raw JSON object, and events_batch_sending_interval is carried as
 * a boxed long. Every field is optional on write. read accepts keys in any order, skips unknown
 * ones, and returns null for JSON null or non-object input. Config$TypeAdapter looks this adapter
 * up through TYPE_TOKEN for its "appmessages" entry.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import app.config3.AppMessagesConfig;

public final class Am4Config$TypeAdapter extends com.google.gson.TypeAdapter {
	public static final com.google.gson.reflect.TypeToken<AppMessagesConfig> TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(AppMessagesConfig.class);

	public Am4Config$TypeAdapter(com.google.gson.Gson gson) {

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		AppMessagesConfig object = (AppMessagesConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// Null fields are left out, so a config with only serverUrl set writes
			// {"server_url":"..."}.
			if (object.apiKey != null) {
				out.name("api_key");
				TypeAdapters.STRING.write(out, object.apiKey);
			}
			if (object.serverUrl != null) {
				out.name("server_url");
				TypeAdapters.STRING.write(out, object.serverUrl);
			}
			if (object.configUrl != null) {
				out.name("config_url");
				TypeAdapters.STRING.write(out, object.configUrl);
			}
			if (object.secretKey != null) {
				out.name("secret_key");
				TypeAdapters.STRING.write(out, object.secretKey);
			}
			if (object.fallbackConfig != null) {
				out.name("fallback_config");
				// These two fields use KnownTypeAdapters.JSON_OBJECT and .LONG. read must use the same pair, so
				// that written values parse back.
				com.vimeo.stag.KnownTypeAdapters.JSON_OBJECT.write(out, object.fallbackConfig);
			}
			// Because the interval is null-checked, an absent value and zero stay distinct: null
			// leaves the key out, while 0 writes 0.
			if (object.eventsBatchSendingInterval != null) {
				out.name("events_batch_sending_interval");
				com.vimeo.stag.KnownTypeAdapters.LONG.write(out, object.eventsBatchSendingInterval);
			}
			out.endObject();
		}
	}

	@Override
	public Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
		if (com.google.gson.stream.JsonToken.NULL == in.peek()) {
			in.nextNull();
			return null;
		} else if (com.google.gson.stream.JsonToken.BEGIN_OBJECT != in.peek()) {
			in.skipValue();
			return null;
		} else {
			in.beginObject();
			AppMessagesConfig object = new AppMessagesConfig();
			while (in.hasNext()) {
				switch (in.nextName()) {
					case "api_key":
						object.apiKey = TypeAdapters.STRING.read(in);
						break;
					case "server_url":
						object.serverUrl = TypeAdapters.STRING.read(in);
						break;
					case "config_url":
						object.configUrl = TypeAdapters.STRING.read(in);
						break;
					case "secret_key":
						object.secretKey = TypeAdapters.STRING.read(in);
						break;
					// The nested object is read whole, without being mapped to a typed class.
					case "fallback_config":
						object.fallbackConfig = com.vimeo.stag.KnownTypeAdapters.JSON_OBJECT.read(in);
						break;
					case "events_batch_sending_interval":
						object.eventsBatchSendingInterval = com.vimeo.stag.KnownTypeAdapters.LONG.read(in);
						break;
					default:
						in.skipValue();
						break;
				}
			}
			// The closing brace must be consumed here so the enclosing reader resumes at its own
			// next key.
			in.endObject();
			return object;
		}
	}
}
