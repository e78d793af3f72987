/*
 * Turns an incoming Firebase message into a shown notification and reacts to the user's answer,
 * all in one RxJava chain. The message is mapped to a list of push entries. If that list is empty,
 * pushes are requested from the server using the stored first launch time, device id, show, click
 * and close counters, and the referrer source id. One entry is picked, its image is downloaded and
 * the view shows the notification, after which the show is reported and counted. The returned
 * Disposable lets the caller cancel the chain.
 */
package us.valtelor.down.common.domain;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import us.valtelor.down.common.BuildConfig;
import us.valtelor.down.common.data.entitiy.NotificationData;
import us.valtelor.down.common.data.entitiy.PushData;
import us.valtelor.down.common.data.mapper.MessageToNotificationDataMapper;
import us.valtelor.down.common.data.repository.NotificationRepository;
import us.valtelor.down.common.exception.PushDataException;
import us.valtelor.down.common.view.NotificationEvent;
import us.valtelor.down.common.view.NotificationView;

public class Notification {

    private static final String TAG_PUSH = "PUSH_TAG";

    private NotificationRepository notificationRepository;

    private NotificationView notificationView;

    public Notification(NotificationView notificationView, NotificationRepository notificationRepository){
        this.notificationView = notificationView;
        this.notificationRepository = notificationRepository;
    }

    public Disposable startNotification(RemoteMessage remoteMessage){
        // The chosen push is still needed after the image download replaces it in the stream, so
        // it is kept in this holder; lambdas can only capture effectively final locals, hence a
        // reference object instead of a plain variable.
        AtomicReference<PushData> pushData = new AtomicReference<>();
        return Single.just(remoteMessage)
                .map(new MessageToNotificationDataMapper())
                .flatMap(notificationData -> {
                    // An empty mapped list means the message carried no usable push, so the server
                    // fetch takes its place. A non-empty list is passed on unchanged.
                    if(notificationData.isEmpty()){
                        Log.i(TAG_PUSH, "RemoteMessage is not available");
                        return notificationRepository
                                .getPushRepositoryInstance()
                                .getPushes(BuildConfig.PID,
                                        notificationRepository.getPreferenceRepositoryInstance().getFirstLaunchTime(),
                                        notificationRepository.getPreferenceRepositoryInstance().getDeviceId(),
                                        notificationRepository.getPreferenceRepositoryInstance().getPushShowCount(),
                                        notificationRepository.getPreferenceRepositoryInstance().getPushClickCount(),
                                        notificationRepository.getPreferenceRepositoryInstance().getPushCloseCount(),
                                        notificationRepository.getUserRepositoryInstance().getAppInfo().getReferrerSourceId());
                    }
                    Log.i(TAG_PUSH, "RemoteMessage is available");
                    return Single.just(notificationData);
                })
                .flatMap(notificationData -> {
                    // A null or empty list becomes a PushDataException, which the error handler
                    // reports as an empty response. With several entries one is picked at random;
                    // for example, size 3 gives nextInt(3), an index in 0..2. A single entry is
                    // taken directly.
                    if(notificationData != null && notificationData.size()>0){
                        Log.i(TAG_PUSH, "Push data is available");
                        return (notificationData.size() > 1)
                                ? Single.just(notificationData.get(new Random().nextInt(notificationData.size())))
                                : Single.just(notificationData.get(0));
                    } else {
                        return Single.error(new PushDataException("Push data is not available"));
                    }
                })
                .flatMap(push -> {
                    pushData.set(push);
                    return notificationRepository
                            .getPushRepositoryInstance()
                            .downloadImage(push.getImage());
                })
                .flatMap(bitmap -> {
                    Log.i(TAG_PUSH, "Notification data is available");
                    // The view's Single is created first, then the show is recorded. The counter
                    // is read and written back plus one, so a stored 4 becomes 5. The chain then
                    // waits for the NotificationEvent this Single emits.
                    Single<NotificationEvent> single = notificationView.startNotification(new NotificationData(pushData.get(), bitmap), notificationRepository.getUserRepositoryInstance().getAppInfo().getPackageName());
                    notificationRepository.getPushRepositoryInstance().setPushShowEvent(pushData.get().getIcon());
                    Log.i(TAG_PUSH, "Push Notification Show");
                    notificationRepository.getPreferenceRepositoryInstance().setPushShowCount(notificationRepository.getPreferenceRepositoryInstance().getPushShowCount()+1);
                    notificationRepository.getAnalyticsRepositoryInstance().logShowEvent(notificationRepository.getPreferenceRepositoryInstance().getDeviceId());
                    return single;
                })
                .subscribe(notificationEvent -> {
                    // The notification is removed for every event before the answer is handled.
                    // CLICK opens the push link and bumps the click counter, CLOSE bumps the close
                    // counter, and any other event only removes the notification.
                    notificationView.deleteNotification();
                    switch (notificationEvent){
                        case CLICK:
                            notificationRepository.getPreferenceRepositoryInstance().setPushClickCount(notificationRepository.getPreferenceRepositoryInstance().getPushClickCount()+1);
                            notificationRepository.getBrowserRepositoryInstance().openPage(pushData.get().getLink());
                            notificationRepository.getAnalyticsRepositoryInstance().logClickEvent(notificationRepository.getPreferenceRepositoryInstance().getDeviceId());
                            break;
                        case CLOSE:
                            notificationRepository.getPreferenceRepositoryInstance().setPushCloseCount(notificationRepository.getPreferenceRepositoryInstance().getPushCloseCount()+1);
                            notificationRepository.getAnalyticsRepositoryInstance().logCloseEvent(notificationRepository.getPreferenceRepositoryInstance().getDeviceId());
                            break;
                    }
                }, throwable -> {
                    // Only PushDataException, meaning no push list was available, is sent to
                    // analytics; download and request failures are only logged.
                    if(throwable instanceof PushDataException){
                        notificationRepository.getAnalyticsRepositoryInstance().logResponseEmptyEvent(notificationRepository.getPreferenceRepositoryInstance().getDeviceId());
                    }
                    Log.e(TAG_PUSH, throwable != null ? String.valueOf(throwable.getMessage()) : "Null");
                });
    }

}
