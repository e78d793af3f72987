/*
 * Registers the device with the remote server for a given push token. It first stores the current
 * time as the first launch time, then builds user data for the sender id and token. It saves the
 * device id from that data and sends the data to the server, and the HTTP status code decides
 * whether a success or a failure event is logged.
 */
package us.valtelor.down.common.domain;

import android.util.Log;

import io.reactivex.disposables.Disposable;

import us.valtelor.down.common.BuildConfig;
import us.valtelor.down.common.data.repository.RegistrationRepository;

public class Registration {

    private static final String TAG_PUSH = "PUSH_TAG";

    private RegistrationRepository registrationRepository;

    public Registration(RegistrationRepository registrationRepository){
        this.registrationRepository = registrationRepository;
    }

    public Disposable registrationUser(String token){

        // This runs synchronously, before the chain is subscribed. The first launch time is
        // therefore overwritten on each call, even when the registration later fails.
        registrationRepository.getPreferenceRepositoryInstance().setFirstLaunchTime(registrationRepository.getUserRepositoryInstance().getDeviceInfo().getCurrentTime());
        return registrationRepository
                .getUserRepositoryInstance()
                .createUserData(BuildConfig.SENDER_ID, token)
                .flatMap(userData -> {
                    Log.i(TAG_PUSH, "User data are available");
                    Log.i(TAG_PUSH, "Install Source: " + userData.getInstallReferrerData().getSource());
                    Log.i(TAG_PUSH, "Install Content: " + userData.getInstallReferrerData().getContent());
                    // The device id is saved before the request, because the success handler reads
                    // it back from preferences for its analytics event.
                    registrationRepository.getPreferenceRepositoryInstance().setDeviceId(userData.getDeviceId());
                    return registrationRepository.getRemoteRegistrationRepositoryInstance().register(userData);
                })
                .subscribe(response -> {
                    // Only status 200 counts as success. For example, 201 is logged as a failure
                    // with "Error Code: 201".
                    if(response.code()==200){
                        registrationRepository.getAnalyticsRepositoryInstance().logRegistrationSuccessEvent(registrationRepository.getPreferenceRepositoryInstance().getDeviceId());
                        Log.i(TAG_PUSH, "Registration success");
                    } else {
                        registrationRepository.getAnalyticsRepositoryInstance().logRegistrationFailedEvent("Error Code: " + response.code());
                        Log.i(TAG_PUSH, "Registration failed. Request code: " + response.code());
                    }
                }, throwable -> {
                    // Errors from building the user data or from the request arrive here. The
                    // message may be null, which is why String.valueOf is used for the log line.
                    registrationRepository.getAnalyticsRepositoryInstance().logRegistrationFailedEvent(throwable.getMessage());
                    Log.e(TAG_PUSH, String.valueOf(throwable.getMessage()));
                });
    }
}
