// Stands in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader load task (its doLoad),
// which emoji2 1.3.0 keeps package-private.
package app.browser;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.MetadataRepoLoaders;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoaderRunnable implements Runnable {
    public final BackgroundDefaultLoader loader;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    /** kind selects the loader's task; 0, the load, is its only one. */
    public LoaderRunnable(BackgroundDefaultLoader loader, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader.appContext);
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            config.setLoadingExecutor(executor);
            MetadataRepoLoaders.of(config).load(new EmojiCompat.MetadataRepoLoaderCallback() {
                @Override
                public void onLoaded(MetadataRepo metadataRepo) {
                    try {
                        callback.onLoaded(metadataRepo);
                    } finally {
                        executor.shutdown();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    try {
                        callback.onFailed(throwable);
                    } finally {
                        executor.shutdown();
                    }
                }
            });
        } catch (Throwable t) {
            callback.onFailed(t);
            executor.shutdown();
        }
    }
}
