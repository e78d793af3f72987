/*
 * Connects Firebase Cloud Messaging callbacks to the push flow: a new token starts device
 * registration, and each received message goes to a new Notification use case built with a
 * notification view and a repository.
 */
package us.valtelor.down.common.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import us.valtelor.down.common.data.repository.NotificationRepository;
import us.valtelor.down.common.data.repository.RegistrationRepository;
import us.valtelor.down.common.domain.Notification;
import us.valtelor.down.common.domain.Registration;
import us.valtelor.down.common.view.PushNotificationView;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Registration is built from the application context, which outlives this service.
        new Registration(new RegistrationRepository(getApplication())).registrationUser(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A new PushNotificationView per message gives each notification its own id, so pushes
        // don't replace each other.
        new Notification(new PushNotificationView(getApplication()), new NotificationRepository(getApplication())).startNotification(remoteMessage);
    }
}
