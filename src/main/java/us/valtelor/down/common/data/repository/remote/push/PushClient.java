/*
 * Gives a shared entry point for building a PushApi, handing the work to
 * RemoteRegistrationClient.create so both APIs get the same Retrofit setup and push.server
 * override.
 */
package us.valtelor.down.common.data.repository.remote.push;

import us.valtelor.down.common.data.repository.remote.registration.RemoteRegistrationClient;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(){
        return INSTANCE;
    }

    public PushApi getApi(String baseUrl){
        // A new Retrofit instance and proxy are built on each call.
        return RemoteRegistrationClient.create(baseUrl, PushApi.class);
    }
}
