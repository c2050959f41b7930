/*
 * Lazily created singleton that supplies an Executor from Qv0.d(hJ.a()). The nested holder class
 * defers creating the instance until getInstance is first called.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements HK {

    private abstract static class Holder {
        private static final ExecutorFactory INSTANCE = new ExecutorFactory();
    }

    public static ExecutorFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static Executor provideExecutor() {
        return (Executor) Qv0.d(hJ.a());
    }

    @Override
    public Executor get() {
        return provideExecutor();
    }
}
