/*
 * Module initializer that sets up the remote experiment engine from the remote configuration. When
 * that configuration is present, it requires the app's infrastructure provider to be an
 * EngineSource, which supplies IDs, the listener, the parser and the app ID. It then launches a
 * validation coroutine on the process lifecycle scope. Next it fills a builder and checks that
 * each required piece is present. From those pieces it builds the shared instance and the engine,
 * with its remote, disk, validator and tracking parts. Finally it starts the engine's load and
 * start coroutines. When the configuration is absent, it only logs that.
 */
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
import app.config3.HoustonConfig;
import app.config3.RemoteConfig;
import app.houston.ConfigParser;
import app.houston.HoustonConfigValidator;
import app.houston.EngineSource;
import app.houston.HoustonListener;
import app.houston.HoustonEngine;
import app.houston.HoustonInstance;
import app.houston.HoustonLoadCoroutine;
import app.houston.HoustonStartCoroutine;
import app.houston.HoustonValidateCoroutine;
import app.houston.ConfigMarker;
import app.houston.connection.ConnectionManager;
import app.houston.storage.disk.DiskHoustonStorage;
import houston.request.HoustonRequestFactory;
import app.houston.reason.MissedDistributionTracker;
import app.houston.init.InitConfig;
import e.b.c.module.ModuleType;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

@Keep
public class HoustonModule implements ModuleInitializer {

    @Override
    public void initModule(Application application, RemoteConfig remoteConfig) {
        HoustonConfig houston = remoteConfig.houston;
        if (houston != null) {
            InitConfig infrastructureConfigProvider = AppConfig.infrastructureConfigProvider;
            // Throws here, before anything is launched, when the provider does not implement
            // EngineSource.
            if (!(infrastructureConfigProvider instanceof EngineSource)) {
                throw new RuntimeException("Please extend HoustonExtenderApi in your infrastructure provider to support houston");
            }
            EngineSource houstonExtenderApi = (EngineSource) infrastructureConfigProvider;

            // Combines keys and config URL from the remote configuration with device and user IDs
            // from the provider; when no host is given, a built-in default host is used.
            app.houston.HoustonConfig houstonConfig = new app.houston.HoustonConfig(
                    houston.apiKey,
                    houston.apiSecretKey,
                    houston.configUrl,
                    houstonExtenderApi.getDeviceId(),
                    houstonExtenderApi.getUserId(),
                    houston.host != null ? houston.host : "https://experiments.service.example/"
            );

            Context applicationContext = application.getApplicationContext();
            LifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
            // Runs on the process-wide lifecycle scope, so the validation coroutine lives as long
            // as the app process and not as long as one screen.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(processLifecycleOwner), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new HoustonValidateCoroutine(houstonConfig, applicationContext, null));

            HoustonInstance.Builder builder = new HoustonInstance.Builder<>();
            builder.context = application.getApplicationContext();
            builder.config = houstonConfig;
            HoustonListener configLoader = houstonExtenderApi.getConfigLoader();
            builder.callback = configLoader;
            ConfigParser configConverter = houstonExtenderApi.getConfigStore();
            builder.configConverter = configConverter;
            builder.simpleCallback = AppConfig.INSTANCE.getEventBus();
            String defaultConfig = houstonExtenderApi.getAppId();
            // A blank default config is treated as absent
            builder.defaultConfig = defaultConfig == null || StringsKt.isBlank(defaultConfig) ? null : defaultConfig;

            Context context = builder.context;
            // The builder fields were just set, so these checks only fail when the provider or the
            // event bus returned null; each throws IllegalArgumentException naming the missing
            // piece.
            if (context == null) {
                throw new IllegalArgumentException("Provide context");
            }
            app.houston.HoustonConfig config = builder.config;
            if (config == null) {
                throw new IllegalArgumentException("Provide config");
            }
            ConfigParser converter = builder.configConverter;
            if (converter == null) {
                throw new IllegalArgumentException("Provide config converter");
            }
            HoustonListener callback = builder.callback;
            if (callback == null) {
                throw new IllegalArgumentException("Provide callback");
            }
            ConfigMarker simpleCallback = builder.simpleCallback;
            if (simpleCallback == null) {
                throw new IllegalArgumentException("Provide simpleCallback");
            }

            ConnectionManager connectionManager = new ConnectionManager(context);
            // Sets the shared instance before the engine is built, and it uses the same connection
            // manager that is passed to the request factory.
            HoustonInstance.setInstance(new HoustonInstance(config, connectionManager));
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(processLifecycleOwner);
            HoustonRequestFactory remoteConfigSource = new HoustonRequestFactory(context, config, connectionManager);
            DiskHoustonStorage localConfigSource = new DiskHoustonStorage(context, config);
            HoustonConfigValidator configStorage = new HoustonConfigValidator(context, config);
            MissedDistributionTracker distributionTracker = new MissedDistributionTracker(context);
            HoustonEngine engine = new HoustonEngine<>(lifecycleScope, callback, simpleCallback, remoteConfigSource,
                    localConfigSource, configStorage, converter, distributionTracker);
            String engineDefaultConfig = builder.defaultConfig;
            // The load job runs on the default dispatcher and is stored on the engine before the
            // start coroutine is launched, so the deferred result is already set when that
            // coroutine runs.
            engine.setResponseDeferred(BuildersKt.async(engine.getScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                    new HoustonLoadCoroutine(engine, engineDefaultConfig, null)));
            BuildersKt.launch(engine.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new HoustonStartCoroutine(engine, engineDefaultConfig, null));
            // Passes the finished engine to the onError method of the listener returned by
            // getConfigLoader.
            houstonExtenderApi.getConfigLoader().onError(engine);
        } else {
            // No remote configuration for this module: nothing is created, and its absence is only
            // logged.
            ModuleType.Houston.logModuleConfigAbsent();
        }
    }
}
