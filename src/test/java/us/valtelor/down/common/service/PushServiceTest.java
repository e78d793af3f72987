/*
 * Tests the push service end to end under Robolectric against a MockWebServer: registration on a
 * new token, a push from message data, pushes fetched from the server for a message without data,
 * and an empty server list. The mock server answers requests in the order its responses were
 * enqueued, and analytics events are checked through log lines tagged YandexMetrica.
 */
package us.valtelor.down.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import us.valtelor.down.common.data.repository.preference.PreferenceRepository;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    /**
     * A fixed link that the click test expects to see opened.
     */
    private static final String LINK = "https://pushserver.example/videos";

    @Rule
    public final MockWebServer server = new MockWebServer();
    private final Application application = RuntimeEnvironment.getApplication();
    private final PreferenceRepository preferences = new PreferenceRepository(application);
    private PushService service;

    @Before
    public void setUp() {
        // Points every Retrofit client built after this at the mock server, since create reads
        // push.server on each build; it has to be set before the service makes any call.
        System.setProperty("push.server", server.url("/").toString());
        service = Robolectric.setupService(PushService.class);
    }

    @After
    public void tearDown() {
        // Cleared so later tests don't reach this test's shut-down server.
        System.clearProperty("push.server");
    }

    @Test
    public void newTokenRegistersTheDevice() throws Exception {
        // Set first so the registration body carries a known device id.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // An empty 200 answer is what registration accepts as success.
        server.enqueue(new MockResponse());
        service.onNewToken("token-1");

        // Waits for the registration request; its body is Gson's JSON of UserData, keyed by field
        // names.
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("\"token\":\"token-1\"") && body.contains("\"deviceId\":\"device-1\""));
        assertEquals("device-1", preferences.getDeviceId());
        // Registration stores the first launch time, so any value above the default 0 passes.
        assertTrue(preferences.getFirstLaunchTime() > 0);
        assertTrue(reported("registration_success"));
    }

    @Test
    public void registrationAnsweredWithAnotherCodeIsReportedAsFailed() {
        // 204 is a success code but not the one registration accepts, so the failure event carries
        // it in its error message.
        server.enqueue(new MockResponse().setResponseCode(204));
        service.onNewToken("token-1");
        // The log line holds the event name followed by its parameter map.
        assertTrue(reported("registration_failed {error_message=Error Code: 204}"));
    }

    @Test
    public void messageWithDataIsShownAndItsClickOpensTheLink() throws Exception {
        // Responses in order: the image bytes for the image url, then an empty answer for the icon
        // request.
        server.enqueue(image());
        server.enqueue(new MockResponse());
        service.onMessageReceived(new RemoteMessage.Builder("sender").setData(Map.of("title", "A warm evening",
                "image", server.url("/image.png").toString(), "icon", server.url("/icon.png").toString(), "link", LINK)).build());

        Notification notification = notifications().get(0);
        assertEquals("A warm evening", notification.extras.getString(Notification.EXTRA_TITLE));
        // The first request is the image; taking it leaves the icon request, the show event, next.
        server.takeRequest();
        assertEquals("/icon.png", server.takeRequest().getPath());
        // Showing raises the stored show count from 0 to 1.
        assertEquals(1, preferences.getPushShowCount());

        // Sending the content intent acts as the user's click.
        notification.contentIntent.send();
        // Delivers the click broadcast queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(LINK, opened.getDataString());
        assertEquals(1, preferences.getPushClickCount());
        // The click removes the notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void messageWithoutDataTakesTheServersPushesAndDismissCountsAClose() throws Exception {
        // Counters seeded here must reach the pushes query unchanged.
        preferences.setPushShowCount(3);
        preferences.setPushClickCount(2);
        preferences.setPushCloseCount(1);
        // The server's list holds one push with relative image and icon urls, which the @Url call
        // resolves against the mock server; the image bytes and the icon answer follow.
        server.enqueue(new MockResponse().setBody("[{\"image\":\"image.png\",\"icon\":\"icon.png\"}]"));
        server.enqueue(image());
        server.enqueue(new MockResponse());
        service.onMessageReceived(new RemoteMessage.Builder("sender").build());

        String pushes = server.takeRequest().getPath();
        // The query starts with the pid and carries the counters in PushApi's parameter order.
        assertTrue(pushes, pushes.startsWith("/pushes?pid=190337&") && pushes.contains("show_count=3&click_count=2&close_count=1"));
        // Sending the delete intent acts as a dismissal, which raises the close count from 1 to 2.
        notifications().get(0).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, preferences.getPushCloseCount());
    }

    @Test
    public void noPushFromTheServerReportsResponseEmpty() {
        // An empty list leaves nothing to show, so the service reports the response as empty and
        // posts no notification.
        server.enqueue(new MockResponse().setBody("[]"));
        service.onMessageReceived(new RemoteMessage.Builder("sender").build());
        assertTrue(reported("response_empty"));
        assertTrue(notifications().isEmpty());
    }

    private static MockResponse image() throws Exception {
        // Reads the PNG from the stubs directory, relative to the working directory the tests run
        // in.
        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/data/push.png"))));
    }

    private List<Notification> notifications() {
        // Robolectric's shadow keeps every notification that was posted and not cancelled.
        return shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static boolean reported(String event) {
        // Matches by prefix, since each log line is the event name followed by its parameters,
        // e.g. registration_failed {error_message=Error Code: 204}.
        return ShadowLog.getLogsForTag("YandexMetrica").stream().anyMatch(log -> log.msg.startsWith(event));
    }
}
