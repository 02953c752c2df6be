/*
 * Stand-in for androidx.emoji:emoji (EmojiCompat), which the package registry does not serve: only
 * the members that the app calls. init keeps the config and tells its callbacks at once that no
 * emoji font was loaded (there is no downloadable-fonts provider here), as the library does when
 * its font request fails; text is left as it is.
 */
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat sInstance;

    private final Config mConfig;

    private EmojiCompat(Config config) {
        mConfig = config;
    }

    public static EmojiCompat init(Config config) {
        EmojiCompat instance = new EmojiCompat(config);
        sInstance = instance;
        for (InitCallback callback : config.mInitCallbacks) {
            callback.onFailed(new IllegalStateException("No emoji font provider"));
        }
        return instance;
    }

    public static EmojiCompat get() {
        if (sInstance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() to initialize the singleton instance before using it.");
        }
        return sInstance;
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    public abstract static class Config {
        final List<InitCallback> mInitCallbacks = new ArrayList<>();
        boolean mReplaceAll;
        boolean mEmojiSpanIndicatorEnabled;
        int mEmojiSpanIndicatorColor;

        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }

        public Config setEmojiSpanIndicatorEnabled(boolean emojiSpanIndicatorEnabled) {
            mEmojiSpanIndicatorEnabled = emojiSpanIndicatorEnabled;
            return this;
        }

        public Config setEmojiSpanIndicatorColor(int color) {
            mEmojiSpanIndicatorColor = color;
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            mInitCallbacks.add(initCallback);
            return this;
        }
    }
}
