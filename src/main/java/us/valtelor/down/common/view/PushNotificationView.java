/*
 * Shows one push as a system notification and reports whether the user clicked or dismissed it.
 * startNotification registers a broadcast receiver for the CLICK and CLOSE actions, posts the
 * notification with pending intents that broadcast those actions along with this view's id, and
 * completes the Single with the first event that matches. Each instance takes the next id from a
 * static counter, so an instance stands for one notification and deleteNotification cancels
 * exactly that one.
 */
package us.valtelor.down.common.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import io.reactivex.Single;
import us.valtelor.down.common.data.entitiy.NotificationData;

/**
 * Its click and dismissal come back as broadcasts of the event, with this notification's id.
 */
public class PushNotificationView implements NotificationView {
    private static final String CHANNEL_ID = "push";
    private static final String NOTIFICATION_ID = "notification_id";

    /**
     * Shared by all instances and only incremented, starting from 1, so 0 never names a
     * notification and can serve as the default when the extra is read.
     */
    private static int lastNotificationId;

    /**
     * Fixed at construction, e.g. 1 for the first view and 2 for the second; it serves as the
     * notification id, the broadcast extra and the pending-intent request code.
     */
    private final int notificationId = ++lastNotificationId;
    private Context context;
    private NotificationManager notificationManager;

    public PushNotificationView(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public Single<NotificationEvent> startNotification(NotificationData notificationData, String packageName) {
        return Single.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every view listens for the same actions, so the id check keeps one view from
                    // reacting to another's notification; a missing extra reads as 0, which no
                    // view has.
                    if(intent.getIntExtra(NOTIFICATION_ID, 0) == notificationId){
                        // The filter admits only the CLICK and CLOSE actions, so valueOf always
                        // finds a constant.
                        emitter.onSuccess(NotificationEvent.valueOf(intent.getAction()));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(NotificationEvent.CLICK.name());
            filter.addAction(NotificationEvent.CLOSE.name());
            context.registerReceiver(receiver, filter);
            // Unregisters when the Single is disposed and also after success, because the emitter
            // runs its cancellable once it has emitted.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));

            // Channels exist from Android O on; creating an existing channel again does not reset
            // it, so this can run for every push.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The receiver is registered above before posting, so even an immediate click is
            // caught; setAutoCancel removes the notification when it is clicked.
            notificationManager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setLargeIcon(notificationData.getBitmap())
                    .setContentTitle(notificationData.getPushData().getTitle())
                    .setContentText(notificationData.getPushData().getText())
                    .setContentIntent(getBroadcast(NotificationEvent.CLICK, packageName))
                    .setDeleteIntent(getBroadcast(NotificationEvent.CLOSE, packageName))
                    .setAutoCancel(true)
                    .build());
        });
    }

    private PendingIntent getBroadcast(NotificationEvent event, String packageName){
        // setPackage limits the broadcast to that package, so the receiver only gets it when the
        // caller passes the app's own package name.
        Intent intent = new Intent(event.name()).setPackage(packageName).putExtra(NOTIFICATION_ID, notificationId);
        // Using the notification id as request code keeps the pending intents of different
        // notifications apart, and CLICK and CLOSE differ by action; FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching intent.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void deleteNotification() {
        // Cancels only this instance's notification.
        notificationManager.cancel(notificationId);
    }
}
