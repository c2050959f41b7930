/*
 * Provides one shared pi1 instance. Its a method passes each argument, with its name, to g10.g and
 * then returns null for every request.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class NullWorkerFactory extends pi1 {
    public static final NullWorkerFactory INSTANCE = new NullWorkerFactory();

    private NullWorkerFactory() {
    }

    @Override
    public Void a(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        g10.g(appContext, "appContext");
        g10.g(workerClassName, "workerClassName");
        g10.g(workerParameters, "workerParameters");
        return null;
    }
}
