/*
 * Gson calls create for each requested type. This factory answers with a fresh adapter when the
 * raw class is one of its known config classes, and with null otherwise so Gson keeps searching
 * its other factories. Matches compare classes by identity, so a subclass of a listed class falls
 * through to null. Gson caches the adapter it gets for a type, so repeated lookups do not rebuild
 * it.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.config3.AdjustConfig2;
import app.config3.AdsConfig;
import app.config3.AppMessagesConfig;
import app.config3.AnalyticsConfig;
import app.config3.AppConfig;
import app.config3.ServerConfig;
import app.config3.RemoteConfig;
import app.config3.ConfigRoot;
import app.config3.DistributedConfigs;
import app.config3.DistributionType;
import app.config3.HoustonConfig;
import app.config3.PremiumTier;
import app.config3.PurchaseMode;
import app.config3.TransactionManagerConfig;
import app.config3.HelpConfigJson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * TypeAdapterFactory that hold link to all other stag TypeAdapters.
 *
 */
public final class StagFactory implements TypeAdapterFactory {

    @Override public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // getRawType strips generics, so DistributedConfigs with a type argument and raw
        // DistributedConfigs both reach the same branch below.
        Class<? super T> rawType = type.getRawType();

        if (rawType == ServerConfig.class) {
            // The unchecked cast holds because rawType was just matched to the target class of
            // this adapter.
            return (TypeAdapter<T>) new AuthConfig$TypeAdapter(gson);
        }
        if (rawType == HelpConfigJson.class) {
            return (TypeAdapter<T>) new WebConfig$TypeAdapter(gson);
        }
        if (rawType == DistributionType.class) {
            return (TypeAdapter<T>) new DistributionType$TypeAdapter(gson);
        }
        if (rawType == RemoteConfig.class) {
            return (TypeAdapter<T>) new Config$TypeAdapter(gson);
        }
        if (rawType == HoustonConfig.class) {
            return (TypeAdapter<T>) new HoustonConfig$TypeAdapter(gson);
        }
        if (rawType == AppMessagesConfig.class) {
            return (TypeAdapter<T>) new Am4Config$TypeAdapter(gson);
        }
        if (rawType == PremiumTier.class) {
            return (TypeAdapter<T>) new PremiumConfiguration$TypeAdapter(gson);
        }
        if (rawType == ConfigRoot.class) {
            return (TypeAdapter<T>) new ConfigHolder$TypeAdapter(gson);
        }
        if (rawType == AdjustConfig2.class) {
            return (TypeAdapter<T>) new AdjustConfig$TypeAdapter(gson);
        }
        if (rawType == AdsConfig.class) {
            return (TypeAdapter<T>) new AdvertiserConfig$TypeAdapter(gson);
        }
        if (rawType == AnalyticsConfig.class) {
            return (TypeAdapter<T>) new AnalyticsConfig$TypeAdapter(gson);
        }
        if (rawType == DistributedConfigs.class) {
            // The full type, not the raw class, is needed to recover the type arguments.
            Type t = type.getType();
            if (t instanceof ParameterizedType) {
                Type[] typeArguments = ((ParameterizedType)t).getActualTypeArguments();
                // Only the first type argument is passed on to the adapter.
                return new DistributionConfig$TypeAdapter(gson, typeArguments[0]);
            }

            TypeToken<?> object = TypeToken.get(Object.class);
            // A raw DistributedConfigs carries no type argument, so Object is passed in its place.
            return new DistributionConfig$TypeAdapter(gson, object.getType());
        }
        if (rawType == PurchaseMode.class) {
            return (TypeAdapter<T>) new PremiumType$TypeAdapter(gson);
        }
        if (rawType == AppConfig.class) {
            return (TypeAdapter<T>) new AppConfig$TypeAdapter(gson);
        }
        if (rawType == TransactionManagerConfig.class) {
            return (TypeAdapter<T>) new TransactionManagerConfig$TypeAdapter(gson);
        }

        // Returning null is the TypeAdapterFactory contract for "not handled"; Gson then asks the
        // next registered factory.
        return null;
    }
}
