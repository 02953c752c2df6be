/*
 * Converts ServerConfig to and from a JSON object with the camelCase keys apiKey and serverUrl,
 * going through its getters and setters rather than its fields. Config$TypeAdapter looks it up
 * through TYPE_TOKEN for its "auth" entry.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import app.config3.ServerConfig;

public final class AuthConfig$TypeAdapter extends com.google.gson.TypeAdapter {
	public static final com.google.gson.reflect.TypeToken<ServerConfig> TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(ServerConfig.class);

	public AuthConfig$TypeAdapter(com.google.gson.Gson gson) {

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		ServerConfig object = (ServerConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// Each getter is called twice, once for the null check and once for the value. A null
			// value leaves the key out.
			if (object.getApiKey() != null) {
				out.name("apiKey");
				TypeAdapters.STRING.write(out, object.getApiKey());
			}
			if (object.getServerUrl() != null) {
				out.name("serverUrl");
				TypeAdapters.STRING.write(out, object.getServerUrl());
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
			ServerConfig object = new ServerConfig();
			while (in.hasNext()) {
				// Keys are camelCase here, so "api_key" is not recognised and is skipped.
				switch (in.nextName()) {
					case "apiKey":
						object.setApiKey(TypeAdapters.STRING.read(in));
						break;
					case "serverUrl":
						object.setServerUrl(TypeAdapters.STRING.read(in));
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
