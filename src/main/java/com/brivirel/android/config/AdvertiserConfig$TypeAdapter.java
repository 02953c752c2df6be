/*
 * Converts AdsConfig to and from a JSON object of four optional string fields with snake_case
 * keys. write leaves out each null field. read fills a new AdsConfig from the keys present and
 * skips unknown ones. It returns null for JSON null or for any non-object value.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import app.config3.AdsConfig;

public final class AdvertiserConfig$TypeAdapter extends com.google.gson.TypeAdapter {
	/**
	 * Lookup key that Config$TypeAdapter passes to Gson for its "ads" entry.
	 */
	public static final com.google.gson.reflect.TypeToken<AdsConfig> TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(AdsConfig.class);

	public AdvertiserConfig$TypeAdapter(com.google.gson.Gson gson) {

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		AdsConfig object = (AdsConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// Each string is written only when non-null, so an AdsConfig whose fields are all null
			// becomes {}.
			if (object.advertiserSettingsUrl != null) {
				out.name("advertiser_settings_url");
				TypeAdapters.STRING.write(out, object.advertiserSettingsUrl);
			}
			if (object.adClickAdjustToken != null) {
				out.name("ad_click_adjust_token");
				TypeAdapters.STRING.write(out, object.adClickAdjustToken);
			}
			if (object.adImpressionAdjustToken != null) {
				out.name("ad_impression_adjust_token");
				TypeAdapters.STRING.write(out, object.adImpressionAdjustToken);
			}
			if (object.ilrdAdjustToken != null) {
				out.name("ilrd_adjust_token");
				TypeAdapters.STRING.write(out, object.ilrdAdjustToken);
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
			AdsConfig object = new AdsConfig();
			while (in.hasNext()) {
				// Missing keys leave the matching field as the constructor left it. For
				// {"ilrd_adjust_token":"t"}, only ilrdAdjustToken is set.
				switch (in.nextName()) {
					case "advertiser_settings_url":
						object.advertiserSettingsUrl = TypeAdapters.STRING.read(in);
						break;
					case "ad_click_adjust_token":
						object.adClickAdjustToken = TypeAdapters.STRING.read(in);
						break;
					case "ad_impression_adjust_token":
						object.adImpressionAdjustToken = TypeAdapters.STRING.read(in);
						break;
					case "ilrd_adjust_token":
						object.ilrdAdjustToken = TypeAdapters.STRING.read(in);
						break;
					default:
						in.skipValue();
						break;
				}
			}
			// Closing the object here lets an enclosing adapter continue with its own next key.
			in.endObject();
			return object;
		}
	}
}
