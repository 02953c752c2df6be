/*
 * Keeps a string map per analytics provider in memory, loading it from the property_states
 * preferences when built and writing it back whenever SessionTracker publishes 202. Loading parses
 * each provider's saved JSON with Gson and mapType. Saving runs PersistPropertiesAction on
 * stateEvents values that pass StatusCodeFilter.
 */
package app.property.store.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.property.store.AnalyticsProvider;
import app.session.tracker2.SessionTracker;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PropertyStore {

    /**
     * Generic arguments are erased at runtime, so Gson needs this captured type to produce
     * HashMap<String, String> values.
     */
    public final Type mapType;

    public final Gson gson;

    public final HashMap<AnalyticsProvider, Map<String, String>> states;

    public final SharedPreferences prefs;

    public PropertyStore(Context context) {
        super();
        mapType = new TypeToken<HashMap<String, String>>() {}.getType();
        gson = new GsonBuilder().create();
        states = new HashMap<>();
        // Mode 0 keeps the file private to the app.
        prefs = context.getSharedPreferences("property_states", 0);

        for (AnalyticsProvider provider : AnalyticsProvider.values()) {
            String state = prefs.getString(provider.getVal(), "");
            // A provider never saved, or saved as an empty string, gets no entry in states.
            if (TextUtils.isEmpty(state)) {
                continue;
            }
            states.put(provider, gson.fromJson(state, mapType));
        }

        // Errors reaching this subscriber go to RxJava's missing-error handler.
        SessionTracker.getInstance().stateEvents.filter(StatusCodeFilter.INSTANCE).subscribe(new PersistPropertiesAction(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }
}
