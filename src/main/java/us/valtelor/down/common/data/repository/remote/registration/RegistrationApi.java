/*
 * Declares the POST of UserData to register, relative to the base url and sent as JSON; the
 * Response wrapper leaves the status code for the caller to judge.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import us.valtelor.down.common.data.entitiy.UserData;

public interface RegistrationApi {
    @POST("register")
    Single<Response<Void>> register(@Body UserData userData);
}
