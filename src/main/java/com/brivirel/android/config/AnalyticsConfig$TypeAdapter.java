/*
 * Converts AnalyticsConfig to and from a JSON object of four optional strings. Config$TypeAdapter
 * looks it up through TYPE_TOKEN for its "analytics" entry. write drops null fields. read creates
 * a fresh AnalyticsConfig, assigns each known key it sees, and skips the rest.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import app.config3.AnalyticsConfig;

public final class AnalyticsConfig$TypeAdapter extends com.google.gson.TypeAdapter {
	public static final com.google.gson.reflect.TypeToken<AnalyticsConfig> TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(AnalyticsConfig.class);

	public AnalyticsConfig$TypeAdapter(com.google.gson.Gson gson) {

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		AnalyticsConfig object = (AnalyticsConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// The dev and prod keys are separate fields, and each is written only when non-null.
			if (object.adjustEventToken != null) {
				out.name("adjust_event_token");
				TypeAdapters.STRING.write(out, object.adjustEventToken);
			}
			if (object.adjustAppLaunchToken != null) {
				out.name("adjust_app_launch_token");
				TypeAdapters.STRING.write(out, object.adjustAppLaunchToken);
			}
			if (object.amplitudeApiKeyDev != null) {
				out.name("amplitude_api_key_dev");
				TypeAdapters.STRING.write(out, object.amplitudeApiKeyDev);
			}
			if (object.amplitudeApiKeyProd != null) {
				out.name("amplitude_api_key_prod");
				TypeAdapters.STRING.write(out, object.amplitudeApiKeyProd);
			}
			out.endObject();
		}
	}

	@Override
	public Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
		// JSON null yields null. Any other non-object value is skipped and also yields null, so a
		// malformed "analytics" entry does not abort parsing of the parent.
		if (com.google.gson.stream.JsonToken.NULL == in.peek()) {
			in.nextNull();
			return null;
		} else if (com.google.gson.stream.JsonToken.BEGIN_OBJECT != in.peek()) {
			in.skipValue();
			return null;
		} else {
			in.beginObject();
			AnalyticsConfig object = new AnalyticsConfig();
			while (in.hasNext()) {
				// Key matching is exact and case-sensitive: "Adjust_Event_Token" falls to default
				// and is skipped.
				switch (in.nextName()) {
					case "adjust_event_token":
						object.adjustEventToken = TypeAdapters.STRING.read(in);
						break;
					case "adjust_app_launch_token":
						object.adjustAppLaunchToken = TypeAdapters.STRING.read(in);
						break;
					case "amplitude_api_key_dev":
						object.amplitudeApiKeyDev = TypeAdapters.STRING.read(in);
						break;
					case "amplitude_api_key_prod":
						object.amplitudeApiKeyProd = TypeAdapters.STRING.read(in);
						break;
					default:
						in.skipValue();
						break;
				}
			}
			// Leaves the reader just after this object for the caller.
			in.endObject();
			return object;
		}
	}
}
