/*
 * Receives service connect and disconnect callbacks, logs each one with the component name, and
 * posts a task to the manager's handler rather than acting inside the callback. The connected task
 * carries the binder, while the disconnected task carries only this connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {
   final ServiceConnectionManager manager;

   ServiceConnectionImpl(ServiceConnectionManager manager, ConnectionMarker marker) {
      this.manager = manager;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder service) {
      ServiceConnectionManager.getLogger(this.manager).d("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
      ServiceConnectedTask connectedTask = new ServiceConnectedTask(this, service);
      // Posting to one handler means connect and disconnect tasks run on its thread in the order
      // they were posted.
      this.manager.getHandler().post(connectedTask);
   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      ServiceConnectionManager.getLogger(this.manager).d("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
      ServiceDisconnectedTask disconnectedTask = new ServiceDisconnectedTask(this);
      this.manager.getHandler().post(disconnectedTask);
   }
}
