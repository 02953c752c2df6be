/*
 * Converts RemoteConfig to and from a JSON object with one nested sub-object per area: premium
 * configuration, app messages, analytics, Adjust, transaction manager, Houston, ads and auth. It
 * also carries a plain string under "ldTrack". The constructor asks the Gson instance for each
 * nested adapter, using the TYPE_TOKEN or typeToken that the matching adapter class exposes. write
 * and read then hand each key to that adapter. Every entry is optional: nulls are dropped on
 * write, absent keys stay unset on read, and unknown keys are skipped.
 */
package com.brivirel.android.config;

import com.google.gson.internal.bind.TypeAdapters;

import app.config3.AdjustConfig2;
import app.config3.AdsConfig;
import app.config3.AnalyticsConfig;
import app.config3.AppMessagesConfig;
import app.config3.HoustonConfig;
import app.config3.PremiumTier;
import app.config3.RemoteConfig;
import app.config3.ServerConfig;
import app.config3.TransactionManagerConfig;

public final class Config$TypeAdapter extends com.google.gson.TypeAdapter {
	/**
	 * The eight nested adapters are fetched once in the constructor and reused for every call.
	 * Each one is whatever adapter Gson resolves for its token.
	 */
	public final com.google.gson.TypeAdapter<PremiumTier> premiumConfigAdapter;

	public final com.google.gson.TypeAdapter<AppMessagesConfig> am4ConfigAdapter;

	public final com.google.gson.TypeAdapter<AnalyticsConfig> analyticsAdapter;

	public final com.google.gson.TypeAdapter<AdjustConfig2> adjustAdapter;

	public final com.google.gson.TypeAdapter<TransactionManagerConfig> transactionManagerAdapter;

	public final com.google.gson.TypeAdapter<HoustonConfig> houstonAdapter;

	public final com.google.gson.TypeAdapter<AdsConfig> advertiserAdapter;

	public final com.google.gson.TypeAdapter<ServerConfig> authAdapter;

	static {
		com.google.gson.reflect.TypeToken.get(RemoteConfig.class);
	}

	/**
	 * Nested adapters are resolved eagerly, so the cost and any failure of getAdapter happen at
	 * construction, not on the first read.
	 */
	public Config$TypeAdapter(com.google.gson.Gson gson) {
		this.premiumConfigAdapter = gson.getAdapter(PremiumConfiguration$TypeAdapter.typeToken);
		this.am4ConfigAdapter = gson.getAdapter(Am4Config$TypeAdapter.TYPE_TOKEN);
		this.analyticsAdapter = gson.getAdapter(AnalyticsConfig$TypeAdapter.TYPE_TOKEN);
		this.adjustAdapter = gson.getAdapter(AdjustConfig$TypeAdapter.TYPE_TOKEN);
		this.transactionManagerAdapter = gson.getAdapter(TransactionManagerConfig$TypeAdapter.typeToken);
		this.houstonAdapter = gson.getAdapter(HoustonConfig$TypeAdapter.typeToken);
		this.advertiserAdapter = gson.getAdapter(AdvertiserConfig$TypeAdapter.TYPE_TOKEN);
		this.authAdapter = gson.getAdapter(AuthConfig$TypeAdapter.TYPE_TOKEN);

	}

	@Override
	public void write(com.google.gson.stream.JsonWriter out, Object value) throws java.io.IOException {
		RemoteConfig object = (RemoteConfig) value;
		if (object == null) {
			out.nullValue();
		} else {
			out.beginObject();
			if (object.premiumConfiguration != null) {
				out.name("premium_configuration");
				premiumConfigAdapter.write(out, object.premiumConfiguration);
			}
			// The JSON key is "appmessages", without an underscore, unlike the other multi-word
			// keys such as "transaction_manager".
			if (object.appMessages != null) {
				out.name("appmessages");
				am4ConfigAdapter.write(out, object.appMessages);
			}
			if (object.analytics != null) {
				out.name("analytics");
				analyticsAdapter.write(out, object.analytics);
			}
			if (object.adjust != null) {
				out.name("adjust");
				adjustAdapter.write(out, object.adjust);
			}
			if (object.transactionManager != null) {
				out.name("transaction_manager");
				transactionManagerAdapter.write(out, object.transactionManager);
			}
			if (object.houston != null) {
				out.name("houston");
				houstonAdapter.write(out, object.houston);
			}
			if (object.ads != null) {
				out.name("ads");
				advertiserAdapter.write(out, object.ads);
			}
			if (object.auth != null) {
				out.name("auth");
				authAdapter.write(out, object.auth);
			}
			// The source field is stored under the key "ldTrack", and read maps that key back to
			// source.
			if (object.source != null) {
				out.name("ldTrack");
				TypeAdapters.STRING.write(out, object.source);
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
			// A non-object value for a whole config is dropped to null rather than throwing, so
			// callers must handle a null result.
			in.skipValue();
			return null;
		} else {
			in.beginObject();
			RemoteConfig object = new RemoteConfig();
			// Each recognised key hands the reader to its nested adapter, which must consume the
			// whole value. For example, {"ads":{"ilrd_adjust_token":"t"},"foo":[1]} fills ads
			// through advertiserAdapter and skips foo.
			while (in.hasNext()) {
				switch (in.nextName()) {
					case "premium_configuration":
						object.premiumConfiguration = premiumConfigAdapter.read(in);
						break;
					case "appmessages":
						object.appMessages = am4ConfigAdapter.read(in);
						break;
					case "analytics":
						object.analytics = analyticsAdapter.read(in);
						break;
					case "adjust":
						object.adjust = adjustAdapter.read(in);
						break;
					case "transaction_manager":
						object.transactionManager = transactionManagerAdapter.read(in);
						break;
					case "houston":
						object.houston = houstonAdapter.read(in);
						break;
					case "ads":
						object.ads = advertiserAdapter.read(in);
						break;
					case "auth":
						object.auth = authAdapter.read(in);
						break;
					case "ldTrack":
						object.source = TypeAdapters.STRING.read(in);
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
