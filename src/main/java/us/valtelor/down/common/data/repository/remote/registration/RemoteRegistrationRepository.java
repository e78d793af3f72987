/*
 * Passes UserData straight to RegistrationApi.register; the returned Single is cold, so nothing is
 * sent until a caller subscribes.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import io.reactivex.Single;
import retrofit2.Response;
import us.valtelor.down.common.data.entitiy.UserData;

public class RemoteRegistrationRepository {
    private RegistrationApi api;

    public RemoteRegistrationRepository(RegistrationApi api) {
        this.api = api;
    }

    public Single<Response<Void>> register(UserData userData){
        return api.register(userData);
    }
}
