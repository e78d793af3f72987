/*
 * Declares the push server's two Retrofit calls: a GET of the pushes list relative to the base
 * url, and a GET of any given url that returns the raw body.
 */
package us.valtelor.down.common.data.repository.remote.push;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import us.valtelor.down.common.data.entitiy.PushData;

public interface PushApi {
    /**
     * Each argument becomes a query parameter in this order, e.g.
     * pushes?pid=…&first_lunch_time=…&device_id=…&show_count=3&click_count=2&close_count=1&referrer_source_id=…,
     * which the service test matches.
     */
    @GET("pushes")
    Single<List<PushData>> getPushes(@Query("pid") int pid,
                                     @Query("first_lunch_time") long firstLaunchTime,
                                     @Query("device_id") String deviceId,
                                     @Query("show_count") int showCount,
                                     @Query("click_count") int clickCount,
                                     @Query("close_count") int closeCount,
                                     @Query("referrer_source_id") String referrerSourceId);

    @GET
    Single<ResponseBody> get(@Url String url);
}
