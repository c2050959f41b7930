/*
 * Returns the IBinder of a BJ0 by calling its getBinder().
 */
package unnamed;

import android.os.IBinder;

public abstract class BinderUtil {
    public static IBinder getBinder(final BJ0 holder) {
        return holder.getBinder();
    }
}
