/*
 * Builds Retrofit service proxies that convert JSON with Gson and return RxJava 2 Singles, for the
 * registration API and, through create, for any other API that shares this setup.
 */
package us.valtelor.down.common.data.repository.remote.registration;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RemoteRegistrationClient {
    private static final RemoteRegistrationClient INSTANCE = new RemoteRegistrationClient();

    public static RemoteRegistrationClient getInstance(){
        return INSTANCE;
    }

    public RegistrationApi getApi(String baseUrl){
        return create(baseUrl, RegistrationApi.class);
    }

    /**
     * Retrofit requires a base url that ends with a slash, so the given url and the push.server
     * property must both end with one. The property is read on every call, so setting it affects
     * only proxies built afterwards.
     */
    public static <T> T create(String baseUrl, Class<T> api){
        return new Retrofit.Builder()
                // Where set, the push.server setting replaces the url that the callers give.
                .baseUrl(System.getProperty("push.server", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }
}
