/*
 * Extends the base repository with a remote registration repository that is created on the first
 * getter call and reused afterwards. Its API is obtained from the RemoteRegistrationClient
 * singleton for a fixed base address, on a different host from the one NotificationRepository uses
 * for pushes.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.remote.registration.RemoteRegistrationClient;
import us.valtelor.down.common.data.repository.remote.registration.RemoteRegistrationRepository;

public class RegistrationRepository extends BaseRepository{

    private RemoteRegistrationRepository remoteRegistrationRepository;

    public RegistrationRepository(Context context) {
        super(context);
    }

    public RemoteRegistrationRepository getRemoteRegistrationRepositoryInstance(){
        if(remoteRegistrationRepository == null){
            remoteRegistrationRepository = new RemoteRegistrationRepository(RemoteRegistrationClient.getInstance().getApi("https://www.pushserver.example/"));
        }
        return remoteRegistrationRepository;
    }

}
