// Stands in for the thread factory of emoji2's ConcurrencyHelpers.createBackgroundPriorityExecutor,
// which emoji2 1.3.0 keeps package-private.
package app.browser;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
