/*
 * Binder entry point for the integrity service interface, turning a raw IBinder into an
 * IIntegrityService.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IntegrityServiceStub extends BinderStub implements IIntegrityService {

    public static IIntegrityService asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // In the same process, the binder returns its local object, which is then used directly.
        // Across processes the query gives null, so calls go through a proxy over the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.integrity.protocol.IIntegrityService");
        if (queryLocalInterface instanceof IIntegrityService) {
            return (IIntegrityService) queryLocalInterface;
        }
        return new IntegrityServiceProxy(iBinder);
    }

    protected IntegrityServiceStub() {
        super(null);
    }
}
