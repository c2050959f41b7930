package com.rensazo.recolor;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;

/**
 * Posts the current library notification and broadcasts it locally.
 */
public class NotificationService extends IntentService {
    private static final String TAG = "Notification";

    public NotificationService() {
        super("NotificationService");
    }

    /**
     * Any failure is printed and swallowed so one bad alarm never stops later ones.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            handleNotification();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the library reports no current notification; a null message text falls
     * back to the default alarm description string.
     */
    private void handleNotification()
    {
        final Library.LibraryNotification freeItem = Library.getInstance().getCurrentNotification();
        if (freeItem != null)
        {
            String notification = freeItem.mNotification;
            if (notification == null)
            {
                Context c = getApplicationContext();
                notification = c.getResources().getString(R.string.alarm_description);
            }
            Log.d(TAG, "alarm " + Library.getInstance().todaysFreeName() + " text " + notification);

            sendNotification(getApplicationContext(), notification);
        }
    }

    private void sendNotification(Context c, String text)
    {

        Intent notificationIntent = new Intent(c, LibraryActivity.class);

        // Construct a task stack.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);

        // Add the main Activity to the task stack as the parent.
        stackBuilder.addParentStack(LibraryActivity.class);

        // Push the content Intent onto the stack.
        stackBuilder.addNextIntent(notificationIntent);

        // Get a PendingIntent containing the entire back stack.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Get a compatible notification builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c);

        // Set the notification contents and build it
        Notification notification = builder.setContentTitle(c.getResources().getString(R.string.app_name))
                .setContentText(text)
                .setTicker(c.getResources().getString(R.string.alarm_ticker_daily))
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(notificationPendingIntent).build();

        // Get an instance of the Notification manager
        NotificationManager mNotifyManager =
                (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        // Issue the notification.
        mNotifyManager.notify(0, notification);

        // Same text is sent as a local broadcast with a "daily" scheme URI so an open screen can
        // react; it never leaves the process.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Text becomes the scheme-specific part, so receivers read it back with
        // getSchemeSpecificPart().
        intent.setData(Uri.fromParts( "daily",  text, null));
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

}
