/*
 * Converts ConfigRoot to and from a JSON object with two array entries. "app" is a list of
 * DistributedConfigs<AppConfig>, and "platforms" is a list of DistributedConfigs<RemoteConfig>.
 * The constructor builds the two parameterized element types and gets their adapters from Gson. It
 * then wraps each one in a list adapter that creates ArrayLists, which write and read use for the
 * two keys.
 */
package com.brivirel.android.config;

import com.google.gson.reflect.TypeToken;
import com.vimeo.stag.KnownTypeAdapters;

import app.config3.AppConfig;
import app.config3.ConfigRoot;
import app.config3.DistributedConfigs;
import app.config3.RemoteConfig;

import java.util.ArrayList;

public final class ConfigHolder$TypeAdapter extends com.google.gson.TypeAdapter {
	public final com.google.gson.TypeAdapter<DistributedConfigs<AppConfig>> appConfigDistributionAdapter;

	public final com.google.gson.TypeAdapter<ArrayList<DistributedConfigs<AppConfig>>> appConfigListAdapter;

	public final com.google.gson.TypeAdapter<DistributedConfigs<RemoteConfig>> configDistributionAdapter;

	public final com.google.gson.TypeAdapter<ArrayList<DistributedConfigs<RemoteConfig>>> configListAdapter;

	static {
		TypeToken.get(ConfigRoot.class);
	}

	public ConfigHolder$TypeAdapter(com.google.gson.Gson gson) {
		// The type argument tells Gson which config class sits inside each DistributedConfigs, so
		// the two tokens resolve to different element adapters.
		final TypeToken appConfigType = TypeToken.getParameterized(DistributedConfigs.class, AppConfig.class);
		final TypeToken configType = TypeToken.getParameterized(DistributedConfigs.class, RemoteConfig.class);
		this.appConfigDistributionAdapter = gson.getAdapter(appConfigType);
		// The element adapter must be assigned before this line, because the list adapter is built
		// from it.
		this.appConfigListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(appConfigDistributionAdapter, new KnownTypeAdapters.ArrayListInstantiator<>());
		this.configDistributionAdapter = gson.getAdapter(configType);
		this.configListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(configDistributionAdapter, new KnownTypeAdapters.ArrayListInstantiator<>());
	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		ConfigRoot object = (ConfigRoot) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			// A null list leaves the key out, while an empty list is still written through the
			// list adapter.
			if (object.app != null) {
				out.name("app");
				appConfigListAdapter.write(out, object.app);
			}
			if (object.platforms != null) {
				out.name("platforms");
				configListAdapter.write(out, object.platforms);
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
			ConfigRoot object = new ConfigRoot();
			while (in.hasNext()) {
				switch (in.nextName()) {
					// Each element of the "app" array is handed to appConfigDistributionAdapter. A
					// missing key leaves app as ConfigRoot's constructor set it.
					case "app":
						object.app = appConfigListAdapter.read(in);
						break;
					case "platforms":
						object.platforms = configListAdapter.read(in);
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
