package com.brivirel.android.houston;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brivirel.android.module.ModuleInitializer;

import app.core.AppConfig;
import app.platform.core.config.HoustonModuleConfig;
import app.config3.RemoteConfig;
import app.platform.core.houston.ConfigConverter;
import app.platform.core.houston.ConfigStorage;
import app.houston.EngineSource;
import app.platform.core.houston.HoustonCallback;
import app.platform.core.houston.HoustonConfig;
import app.houston.HoustonEngine;
import app.houston.HoustonInstance;
import app.platform.core.houston.HoustonLoadCoroutine;
import app.houston.HoustonStartCoroutine;
import app.platform.core.houston.HoustonValidateCoroutine;
import app.platform.core.houston.SimpleCallback;
import app.platform.core.houston.network.ConnectionManager;
import app.platform.core.houston.source.local.LocalConfigSource;
import app.platform.core.houston.source.remote.RemoteConfigSource;
import app.platform.core.houston.tracking.DistributionTracker;
import app.houston.init.InitConfig;
import e.b.c.module.ModuleType;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Starts the Houston engine when the remote config has a houston section; otherwise it only logs
 * that the config is absent.
 */
@Keep
public class HoustonModule implements ModuleInitializer {

    @Override
    public void initModule(Application application, RemoteConfig remoteConfig) {
        HoustonModuleConfig houston = remoteConfig.houston;
        if (houston != null) {
            InitConfig infrastructureConfigProvider = AppConfig.infrastructureConfigProvider;
            // The infrastructure provider has to implement EngineSource, because device id, user
            // id, loader, converter and default config all come from it. Otherwise initialization
            // throws.
            if (!(infrastructureConfigProvider instanceof EngineSource)) {
                throw new RuntimeException("Please extend HoustonExtenderApi in your infrastructure provider to support houston");
            }
            EngineSource houstonExtenderApi = (EngineSource) infrastructureConfigProvider;

            HoustonConfig houstonConfig = new HoustonConfig(
                    houston.apiKey,
                    houston.apiSecretKey,
                    houston.configUrl,
                    houstonExtenderApi.getDeviceId(),
                    houstonExtenderApi.getUserId()
            );

            Context applicationContext = application.getApplicationContext();
            LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
            // Validation runs in its own coroutine on the process lifecycle scope, alongside the
            // engine setup below.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(processLifecycleOwner), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new HoustonValidateCoroutine(houstonConfig, applicationContext, null));

            HoustonInstance.Builder builder = new HoustonInstance.Builder<>();
            builder.context = application.getApplicationContext();
            builder.config = houstonConfig;
            HoustonCallback configLoader = houstonExtenderApi.getConfigLoader();
            builder.callback = configLoader;
            ConfigConverter configConverter = houstonExtenderApi.getConfigConverter();
            builder.configConverter = configConverter;
            builder.simpleCallback = AppConfig.simpleCallback;
            String defaultConfig = houstonExtenderApi.getDefaultConfig();
            // A blank default config is treated as absent
            builder.defaultConfig = defaultConfig == null || StringsKt.isBlank(defaultConfig) ? null : defaultConfig;

            // Each required builder field is checked before anything is created. A null callback
            // from the provider or a null AppConfig.simpleCallback throws IllegalArgumentException
            // naming it.
            Context context = builder.context;
            if (context == null) {
                throw new IllegalArgumentException("Provide context");
            }
            HoustonConfig config = builder.config;
            if (config == null) {
                throw new IllegalArgumentException("Provide config");
            }
            ConfigConverter converter = builder.configConverter;
            if (converter == null) {
                throw new IllegalArgumentException("Provide config converter");
            }
            HoustonCallback callback = builder.callback;
            if (callback == null) {
                throw new IllegalArgumentException("Provide callback");
            }
            SimpleCallback simpleCallback = builder.simpleCallback;
            if (simpleCallback == null) {
                throw new IllegalArgumentException("Provide simpleCallback");
            }

            ConnectionManager connectionManager = new ConnectionManager(context);
            // The global instance is assigned before the engine and its coroutines exist.
            HoustonInstance.instance = new HoustonInstance(config, connectionManager, null);
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(processLifecycleOwner);
            RemoteConfigSource remoteConfigSource = new RemoteConfigSource(context, config, connectionManager);
            LocalConfigSource localConfigSource = new LocalConfigSource(context, config);
            ConfigStorage configStorage = new ConfigStorage(context, config);
            DistributionTracker distributionTracker = new DistributionTracker(context);
            // The engine shares the process lifecycle scope, so its work follows the process
            // lifecycle rather than any screen.
            HoustonEngine engine = new HoustonEngine<>(lifecycleScope, callback, simpleCallback, remoteConfigSource,
                    localConfigSource, configStorage, converter, distributionTracker);
            String engineDefaultConfig = builder.defaultConfig;
            // Loading runs on the Default dispatcher. Both coroutines receive the same default
            // config, which is null when the provider's value is blank.
            engine.configDeferred = BuildersKt.async(engine.scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                    new HoustonLoadCoroutine(engine, engineDefaultConfig, null));
            BuildersKt.launch(engine.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new HoustonStartCoroutine(engine, engineDefaultConfig, null));
            // The config loader gets the engine right after both coroutines are launched, without
            // waiting for either of them.
            houstonExtenderApi.getConfigLoader().onError(engine);
        } else {
            // A missing houston section is only logged and never throws.
            ModuleType.Houston.logModuleConfigAbsent();
        }
    }
}
