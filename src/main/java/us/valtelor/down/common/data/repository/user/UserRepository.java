/*
 * Gathers what registration needs to know about this install. createUserData connects to the
 * install referrer service, parses utm_source and utm_content from the referrer, stores the source
 * in preferences and emits UserData with the Android id, token, sender id and package name.
 * getAppInfo reads that stored source back, so it returns an empty source until createUserData has
 * finished once.
 */
package us.valtelor.down.common.data.repository.user;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import io.reactivex.Single;

import us.valtelor.down.common.data.entitiy.AppInfo;
import us.valtelor.down.common.data.entitiy.DeviceInfo;
import us.valtelor.down.common.data.entitiy.InstallReferrerData;
import us.valtelor.down.common.data.entitiy.UserData;
import us.valtelor.down.common.data.repository.preference.PreferenceRepository;

public class UserRepository {
    private Context context;
    private PreferenceRepository preferenceRepository;

    public UserRepository(Context context, PreferenceRepository preferenceRepository) {
        this.context = context;
        this.preferenceRepository = preferenceRepository;
    }

    public DeviceInfo getDeviceInfo(){
        // A new object each time; its only method reads the clock when it is called.
        return new DeviceInfo();
    }

    public AppInfo getAppInfo(){
        return new AppInfo(context.getPackageName(), preferenceRepository.getReferrerSourceId());
    }

    public Single<UserData> createUserData(long senderId, String token){
        // The connection starts again on each subscription, and the Single completes from the
        // referrer listener's callback rather than from this block.
        return Single.create(emitter -> {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Stays empty for any response code other than OK, and when the read fails, so
                    // registration goes on without referrer data.
                    String referrer = "";
                    if(responseCode == InstallReferrerClient.InstallReferrerResponse.OK){
                        try {
                            referrer = client.getInstallReferrer().getInstallReferrer();
                        } catch (RemoteException ignored) {
                            // Left empty, as where the service is unavailable.
                        }
                    }
                    // The connection is ended before parsing, since only the referrer string is
                    // needed from it.
                    client.endConnection();
                    // Prefixing ? turns the referrer into a query string that Uri can parse, e.g.
                    // utm_source=ads&utm_content=v1 gives source ads and content v1, while an
                    // empty referrer gives two empty strings.
                    Uri uri = Uri.parse("?" + referrer);
                    InstallReferrerData installReferrerData = new InstallReferrerData(getParameter(uri, "utm_source"), getParameter(uri, "utm_content"));
                    // Stored before emitting, so a getAppInfo call made after success already sees
                    // the source.
                    preferenceRepository.setReferrerSourceId(installReferrerData.getSource());
                    // The service test sets this id through Settings.Secure and expects to find it
                    // in the JSON body.
                    String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    emitter.onSuccess(new UserData(deviceId, token, senderId, context.getPackageName(), installReferrerData));
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        });
    }

    private static String getParameter(Uri uri, String key){
        // getQueryParameter returns null for a missing key; turning that into an empty string
        // keeps nulls out of InstallReferrerData and the stored source id.
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }
}
