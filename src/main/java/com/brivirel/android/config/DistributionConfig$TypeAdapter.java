/*
 * Generic adapter for DistributedConfigs<T> that maps a distribution_type entry and a configs
 * array of T to and from a JSON object. The element type T arrives at runtime as the first entry
 * of genericTypes. The constructor turns it into an ArrayList<T> token so that Gson can supply the
 * list adapter. ConfigHolder$TypeAdapter asks Gson for DistributedConfigs of AppConfig and of
 * RemoteConfig.
 */
package com.brivirel.android.config;

import com.google.gson.reflect.TypeToken;

import app.config3.DistributedConfigs;
import app.config3.DistributionType;

import java.util.ArrayList;

public final class DistributionConfig$TypeAdapter<T> extends com.google.gson.TypeAdapter {
	public final com.google.gson.TypeAdapter<DistributionType> distributionTypeAdapter;

	public final com.google.gson.TypeAdapter<ArrayList<T>> configsAdapter;

	/**
	 * genericTypes must hold at least one type, since an empty array throws
	 * ArrayIndexOutOfBoundsException; only the first entry is used.
	 */
	public DistributionConfig$TypeAdapter(com.google.gson.Gson gson, java.lang.reflect.Type... genericTypes) {
		final TypeToken listType = TypeToken.getParameterized(ArrayList.class, TypeToken.get(genericTypes[0]).getType());
		// The distribution type adapter is looked up through
		// DistributionType$TypeAdapter.typeToken rather than built from T, so it is the same for
		// every T.
		this.distributionTypeAdapter = gson.getAdapter(DistributionType$TypeAdapter.typeToken);
		this.configsAdapter = gson.getAdapter(listType);
	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		DistributedConfigs<T> object = (DistributedConfigs<T>) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			if (object.distributionType != null) {
				out.name("distribution_type");
				distributionTypeAdapter.write(out, object.distributionType);
			}
			// A null list leaves the key out, so read then leaves configs as the constructor set
			// it.
			if (object.configs != null) {
				out.name("configs");
				configsAdapter.write(out, object.configs);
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
			// A new instance is created on each call. Without a "configs" key, configs keeps the
			// value that DistributedConfigs' constructor gave it.
			DistributedConfigs<T> object = new DistributedConfigs<>();
			while (in.hasNext()) {
				switch (in.nextName()) {
					case "distribution_type":
						object.distributionType = distributionTypeAdapter.read(in);
						break;
					case "configs":
						object.configs = configsAdapter.read(in);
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
