package us.valtelor.down.common.view;

import io.reactivex.Single;
import us.valtelor.down.common.data.entitiy.NotificationData;

public interface NotificationView {

    /**
     * Shows the notification. The Single emits when the user clicks or dismisses it.
     */
    Single<NotificationEvent> startNotification(NotificationData notificationData, String packageName);

    void deleteNotification();
}
