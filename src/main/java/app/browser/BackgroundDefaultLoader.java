/*
 * Supplies EmojiCompat with its metadata loader. load hands the callback to a LoaderRunnable that
 * runs on a newly made single-thread executor, so the work leaves the caller's thread.
 */
package app.browser;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundDefaultLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context appContext;

    /**
     * Both branches store the application context, so variant does not change what is kept.
     */
    public BackgroundDefaultLoader(Context context, int variant) {
        if (variant != 3) {
            this.appContext = context.getApplicationContext();
        } else {
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * Unlike the other constructor, this one keeps the given context itself rather than its
     * application context.
     */
    public BackgroundDefaultLoader(Context context) {
        this.appContext = context;
    }

    @Override
    public final void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // No core threads, at most one worker and an unbounded queue. With allowCoreThreadTimeOut
        // set, the worker ends after 15 idle seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new LoaderRunnable(this, callback, threadPoolExecutor, 0));
    }
}
