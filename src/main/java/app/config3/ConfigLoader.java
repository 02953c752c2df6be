package app.config3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivirel.android.config.StagFactory;

import java.io.InputStream;
import java.io.InputStreamReader;

import app.core.AppContext;
import app.houston.init.InitConfig;
import lombok.SneakyThrows;

/**
 * Загружает локальный файл конфигурации в формате Json и создает соответсвующие классы-модели
 */
public class ConfigLoader {

    /**
     * Загружаем фаил ассета в соответсвии с выбранным идентификатором
     *
     * @returns - модель конфигурации
     */
    @SneakyThrows
    public ConfigRoot loadConfig(InitConfig initConfig) {

        // The asset file name is the A/B test group. A missing asset throws IOException, rethrown
        // unchecked through SneakyThrows.
        try (InputStream inputStream = AppContext.get().getAssets().open(initConfig.getAbTestGroup());
             // Decodes as UTF-8 explicitly, not with the platform default charset.
             InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8")) {
            // Registers the Stag type adapters before parsing.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StagFactory()).create();
            return gson.fromJson(reader, ConfigRoot.class);
        }
    }
}
