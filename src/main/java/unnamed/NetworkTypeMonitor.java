/*
 * Tracks the device's network type as an int code and pushes changes to listeners that are held
 * weakly. A connectivity broadcast receiver, registered when the singleton is created, recomputes
 * the code from ConnectivityManager. On SDK 31 and later, a result of 5 instead asks
 * TelephonyManager for display info, which may store 10. The stored code is guarded by lock, while
 * listeners sit in a copy-on-write list of weak references that is pruned when listeners are added
 * or notified.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkTypeMonitor {
   private static NetworkTypeMonitor instance;
   private final Object lock;
   /**
    * Main-looper handler used to deliver the current value to each newly added listener.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Starts at 0 until the first broadcast is handled; it is read and written only under lock.
    */
   private int networkType;
   private final CopyOnWriteArrayList listeners;

   private NetworkTypeMonitor(Context context) {
      this.listeners = new CopyOnWriteArrayList();
      this.lock = new Object();
      this.networkType = 0;
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      BroadcastReceiver receiver = new ConnectivityReceiver();
      // The receiver is registered against the context passed to the first getInstance call.
      context.registerReceiver(receiver, filter);
   }

   /**
    * Synchronized so that concurrent first calls create one instance; contexts passed on later
    * calls are ignored.
    */
   public static synchronized NetworkTypeMonitor getInstance(Context context) {
      NetworkTypeMonitor monitor = instance;
      if (monitor == null) {
         monitor = new NetworkTypeMonitor(context);
         instance = monitor;
      }

      return monitor;
   }

   /**
    * Maps a mobile subtype to a code. For example, 13 gives 5, 18 gives 2, and 1 or 2 give 3.
    * Subtype 20 gives 9 on SDK 29 and later, else 0, and unlisted subtypes give 6.
    */
   private static int mapSubtypeToType(NetworkInfo info) {
      switch (info.getSubtype()) {
         case 0:
         case 16:
         default:
            return 6;
         case 1:
         case 2:
            return 3;
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 14:
         case 15:
         case 17:
            return 4;
         case 13:
            return 5;
         case 18:
            return 2;
         case 20:
            if (NumberUtils.sdkInt >= 29) {
               return 9;
            }

            return 0;
      }
   }

   /**
    * Returns 0 when there is no ConnectivityManager or a SecurityException occurs, and 1 when no
    * network is connected. Otherwise type 1 gives 2, 6 gives 5 and 9 gives 7; types 0, 4 and 5 go
    * through the subtype map, and the rest give 8.
    */
   private static int detectNetworkType(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null) {
         return 0;
      } else {
         try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
               switch (activeNetworkInfo.getType()) {
                  case 0:
                  case 4:
                  case 5:
                     return mapSubtypeToType(activeNetworkInfo);
                  case 1:
                     return 2;
                  case 2:
                  case 3:
                  case 7:
                  case 8:
                  default:
                     return 8;
                  case 6:
                     return 5;
                  case 9:
                     return 7;
               }
            } else {
               return 1;
            }
         } catch (SecurityException exception) {
            return 0;
         }
      }
   }

   /**
    * Reads the code when the posted task runs, not when it was queued, so the listener sees the
    * latest value.
    */
   private void notifyListener(NetworkTypeListener networkTypeListener) {
      networkTypeListener.onNetworkTypeChanged(this.getNetworkType());
   }

   /**
    * Removing during iteration is allowed because a CopyOnWriteArrayList iterator walks a
    * snapshot.
    */
   private void removeClearedReferences() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         WeakReference reference = (WeakReference)iterator.next();
         if (reference.get() == null) {
            this.listeners.remove(reference);
         }
      }

   }

   /**
    * Comparing and writing under lock means an unchanged code never notifies anyone. Listeners are
    * then called outside the lock on the caller's thread, and cleared references are dropped along
    * the way.
    */
   private void updateNetworkType(int newType) {
      synchronized(this.lock) {
         if (this.networkType == newType) {
            return;
         }
         this.networkType = newType;
      }

      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         WeakReference reference = (WeakReference)iterator.next();
         NetworkTypeListener listener = (NetworkTypeListener)reference.get();
         if (listener != null) {
            listener.onNetworkTypeChanged(newType);
         } else {
            this.listeners.remove(reference);
         }
      }

   }

   public int getNetworkType() {
      synchronized(this.lock) {
         return this.networkType;
      }
   }

   /**
    * Listeners are held only weakly, so a caller must keep its own strong reference or the
    * listener is silently dropped. The posted task gives each new listener a first value on the
    * main thread even if the type never changes.
    */
   public void addListener(NetworkTypeListener listener) {
      this.removeClearedReferences();
      this.listeners.add(new WeakReference(listener));
      Handler handler = this.mainHandler;
      handler.post(() -> this.notifyListener(listener));
   }

   public interface NetworkTypeListener {
      void onNetworkTypeChanged(int networkType);
   }

   private final class ConnectivityReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         int detectedType = NetworkTypeMonitor.detectNetworkType(context);
         // On SDK 31 and later, a mobile code of 5 is handed to TelephonyHelper, which then stores
         // either 10 or 5 itself.
         if (NumberUtils.sdkInt >= 31 && detectedType == 5) {
            NetworkTypeMonitor.TelephonyHelper.registerDisplayInfoListener(context, NetworkTypeMonitor.this);
         } else {
            NetworkTypeMonitor.this.updateNetworkType(detectedType);
         }
      }
   }

   private abstract static class TelephonyHelper {
      public static void registerDisplayInfoListener(Context context, NetworkTypeMonitor monitor) {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)Checks.checkNotNull((TelephonyManager)context.getSystemService("phone"));
            DisplayInfoCallback callback = new DisplayInfoCallback(monitor);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
         } catch (RuntimeException exception) {
            // If any telephony call throws a RuntimeException, the detected code 5 is stored
            // unchanged.
            monitor.updateNetworkType(5);
         }

      }

      private static final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
         /**
          * Monitor that receives the refined code.
          */
         private final NetworkTypeMonitor owner;

         public DisplayInfoCallback(NetworkTypeMonitor owner) {
            this.owner = owner;
         }

         // Override network types 3, 4 and 5 report 10; anything else stays 5.
         public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
            int overrideNetworkType = displayInfo.getOverrideNetworkType();
            boolean isOverridden;
            if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
               isOverridden = false;
            } else {
               isOverridden = true;
            }

            this.owner.updateNetworkType(isOverridden ? 10 : 5);
         }
      }
   }
}
