/*
 * Runs the host app and the push flow once under Robolectric and prints what happens. The app
 * starts, the push service registers a token, shows a push taken from message data, then asks the
 * server for pushes on a message without data, and finally clicks the first notification and
 * prints the link that opens.
 */
package com.torrotro.top.fireplase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import us.valtelor.down.common.service.PushService;

/**
 * The README's start: the host's part under Robolectric, against the push.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log output, including the reported analytics events, to standard
        // output.
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(MainActivity.class);
        PushService pushService = Robolectric.setupService(PushService.class);
        pushService.onNewToken("example-token");
        pushService.onMessageReceived(new RemoteMessage.Builder("sender").setData(Map.of("title", "With data",
                "image", "push.png", "icon", "push.png?push=0", "link", "https://pushserver.example/")).build());
        // A message without data makes the app ask the server for its pushes.
        pushService.onMessageReceived(new RemoteMessage.Builder("sender").build());

        // The first notification is the one built from the message data, so its click opens that
        // push's link.
        shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        // Delivers the click broadcast queued on the main looper, so the click handling runs and
        // starts the browser.
        shadowOf(Looper.getMainLooper()).idle();
        // Prints the data of the activity started by the click.
        System.out.println("Click opened: " + shadowOf(application).getNextStartedActivity().getDataString());
    }
}
