/*
 * Android Service that reports its lifecycle to a registry object and returns that registry's
 * result as its Lifecycle. onCreate and onStart notify the registry before calling super,
 * onDestroy notifies it before the superclass tears down, and onBind notifies it as well.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class LifecycleService extends Service implements LifecycleOwner {
    private final androidx.lifecycle.n lifecycleRegistry = new androidx.lifecycle.n(this);

    @Override
    public androidx.lifecycle.d getLifecycle() {
        return this.lifecycleRegistry.a();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.lifecycleRegistry.b();
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        this.lifecycleRegistry.c();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        this.lifecycleRegistry.d();
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.lifecycleRegistry.e();
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Service's default onStartCommand calls onStart, so the registry is still notified on
        // this path.
        return super.onStartCommand(intent, flags, startId);
    }
}
