/*
 * Discovers Plugin implementations once, at class initialization, through ServiceLoader with
 * Plugin's own class loader, and keeps them as a fixed collection. Also forwards a throwable to
 * the current thread's uncaught-exception handler.
 */
package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

public abstract class PluginLoader {
    private static final Collection plugins = (Collection) Sequences.toList(Sequences.asSequence(ServiceLoader.load(Plugin.class, Plugin.class.getClassLoader()).iterator()));

    public static final Collection getPlugins() {
        return plugins;
    }

    public static final void dispatchUncaught(Throwable th) {
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }
}
