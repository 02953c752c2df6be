/*
 * Converts AppConfig to and from a JSON object with two optional entries. premium_configuration is
 * delegated to the adapter Gson resolves for PremiumConfiguration$TypeAdapter.typeToken. keys is a
 * map from string to string. Both adapters are created once in the constructor and reused by write
 * and read.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;
import com.vimeo.stag.KnownTypeAdapters;

import app.config3.AppConfig;
import app.config3.PremiumTier;

import java.util.HashMap;

public final class AppConfig$TypeAdapter extends com.google.gson.TypeAdapter {
	/**
	 * Resolved once in the constructor from the given Gson instance, so any failure in getAdapter
	 * surfaces at construction rather than on first use.
	 */
	public final com.google.gson.TypeAdapter<PremiumTier> premiumConfigAdapter;

	public final com.google.gson.TypeAdapter<HashMap<String, String>> keysAdapter;

	static {
		com.google.gson.reflect.TypeToken.get(AppConfig.class);
	}

	public AppConfig$TypeAdapter(com.google.gson.Gson gson) {
		this.premiumConfigAdapter = gson.getAdapter(PremiumConfiguration$TypeAdapter.typeToken);
		// Built directly rather than looked up from Gson, with string adapters for both keys and
		// values; read produces a HashMap.
		this.keysAdapter = new KnownTypeAdapters.MapTypeAdapter<>(TypeAdapters.STRING, TypeAdapters.STRING, new KnownTypeAdapters.HashMapInstantiator<>());

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		AppConfig object = (AppConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			if (object.premiumConfiguration != null) {
				out.name("premium_configuration");
				premiumConfigAdapter.write(out, object.premiumConfiguration);
			}
			// A null map is left out, while an empty map is still passed to keysAdapter and
			// written.
			if (object.keys != null) {
				out.name("keys");
				keysAdapter.write(out, object.keys);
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
			AppConfig object = new AppConfig();
			while (in.hasNext()) {
				switch (in.nextName()) {
					case "premium_configuration":
						// The nested adapter must consume the whole premium_configuration value so
						// that the loop resumes at the next name.
						object.premiumConfiguration = premiumConfigAdapter.read(in);
						break;
					case "keys":
						object.keys = keysAdapter.read(in);
						break;
					default:
						in.skipValue();
						break;
				}
			}
			in.endObject();
			return object;
		}
	}
}
