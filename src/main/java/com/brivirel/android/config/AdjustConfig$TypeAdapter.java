/*
 * Converts AdjustConfig2 to and from a JSON object. write emits the token only when it is
 * non-null, and it always emits the five numeric fields. read builds a fresh AdjustConfig2 from
 * whatever known keys it meets, in any order. Config$TypeAdapter looks up the adapter for its
 * "adjust" entry through TYPE_TOKEN.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import com.vimeo.stag.KnownTypeAdapters;
import app.config3.AdjustConfig2;

/**
 * Maps AdjustConfig2 to and from a JSON object with snake_case keys. The constructor takes nothing
 * from the Gson instance.
 */
public final class AdjustConfig$TypeAdapter extends com.google.gson.TypeAdapter {
	/**
	 * Lookup key that another adapter passes to Gson when it needs the adapter for AdjustConfig2.
	 */
	public static final com.google.gson.reflect.TypeToken<AdjustConfig2> TYPE_TOKEN = com.google.gson.reflect.TypeToken.get(AdjustConfig2.class);

	public AdjustConfig$TypeAdapter(com.google.gson.Gson gson) {

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		AdjustConfig2 object = (AdjustConfig2) value;
		// A null object is written as JSON null rather than as an empty object, and read turns
		// that back into null.
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// A null token leaves the key out entirely, so read leaves appToken as AdjustConfig2's
			// constructor set it.
			if (object.appToken != null) {
				out.name("adjust_app_token");
				TypeAdapters.STRING.write(out, object.appToken);
			}
			// The numeric fields have no null check and are always written, even when zero.
			out.name("adjust_app_secret_id");
			out.value(object.appSecretId);
			out.name("adjust_app_info1");
			out.value(object.appInfo1);
			out.name("adjust_app_info2");
			out.value(object.appInfo2);
			out.name("adjust_app_info3");
			out.value(object.appInfo3);
			out.name("adjust_app_info4");
			out.value(object.appInfo4);
			out.endObject();
		}
	}

	@Override
	public Object read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
		// JSON null is consumed and yields null, so a parent field filled from this adapter
		// becomes null.
		if (com.google.gson.stream.JsonToken.NULL == in.peek()) {
			in.nextNull();
			return null;
		} else if (com.google.gson.stream.JsonToken.BEGIN_OBJECT != in.peek()) {
			in.skipValue();
			return null;
		} else {
			in.beginObject();
			AdjustConfig2 object = new AdjustConfig2();
			// Keys may arrive in any order, and a repeated key overwrites the earlier value. For
			// example, {"adjust_app_info2":5,"x":true} sets appInfo2 to 5 and skips x.
			while (in.hasNext()) {
				switch (in.nextName()) {
					case "adjust_app_token":
						object.appToken = TypeAdapters.STRING.read(in);
						break;
					case "adjust_app_secret_id":
						// These five fields pass their present value to PrimitiveLongTypeAdapter.read; only
						// the token uses Gson's plain string adapter.
						object.appSecretId = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.appSecretId);
						break;
					case "adjust_app_info1":
						object.appInfo1 = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.appInfo1);
						break;
					case "adjust_app_info2":
						object.appInfo2 = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.appInfo2);
						break;
					case "adjust_app_info3":
						object.appInfo3 = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.appInfo3);
						break;
					case "adjust_app_info4":
						object.appInfo4 = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(in, object.appInfo4);
						break;
					// Skipping consumes the whole value, including nested objects or arrays, so
					// the loop stays aligned on the next name.
					default:
						in.skipValue();
						break;
				}
			}
			// Consuming the closing brace leaves the reader after this object, which a parent
			// adapter reading its next key depends on.
			in.endObject();
			return object;
		}
	}
}
