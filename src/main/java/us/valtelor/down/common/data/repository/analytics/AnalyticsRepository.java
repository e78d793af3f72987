/*
 * Sends each named event to both Firebase Analytics and Yandex Metrica with a single string
 * parameter. That parameter is the device id for show, click, close, empty-response and
 * registration-success events, and an error message for failed registrations. Each public method
 * builds a one-entry Bundle for Firebase and a one-entry map for Metrica from the same key and
 * value. The constructor activates Metrica at once, while the Firebase instance is fetched only
 * when the first event is logged.
 */
package us.valtelor.down.common.data.repository.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.HashMap;
import java.util.Map;

import us.valtelor.down.common.BuildConfig;

public class AnalyticsRepository {
    private static final String SHOW = "show";
    private static final String CLICK = "click";
    private static final String CLOSE = "close";
    private static final String DEVICE_ID = "device_id";
    private static final String ERROR_MESSAGE = "error_message";

    private static final String REGISTRATION_SUCCESS = "registration_success";
    private static final String REGISTRATION_FAILED = "registration_failed";

    private static final String RESPONSE_EMPTY = "response_empty";

    private Context context;
    private FirebaseAnalytics firebaseAnalytics;
    private YandexMetricaConfig yandexMetricaConfig;

    /**
     * The context must be the Application object, because initYandexMetrica casts it to
     * Application to enable activity auto-tracking; any other context type would throw
     * ClassCastException here.
     */
    public AnalyticsRepository(Context context) {
        this.context = context;
        initYandexMetrica();
    }

    /**
     * The config is built from the API key in BuildConfig and stored, and reportEventYandexMetrica
     * checks that field before sending.
     */
    private void initYandexMetrica() {
        yandexMetricaConfig = YandexMetricaConfig.newConfigBuilder(BuildConfig.YANDEX_KEY).build();
        YandexMetrica.activate(context, yandexMetricaConfig);
        YandexMetrica.enableActivityAutoTracking((Application) context);
    }

    /**
     * Obtained once and cached, so every later log call reuses the same FirebaseAnalytics object.
     */
    private FirebaseAnalytics getFirebaseAnalyticsInstance(){
        if(firebaseAnalytics == null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return firebaseAnalytics;
    }

    public void logShowEvent(String deviceId) {
        getFirebaseAnalyticsInstance().logEvent(SHOW, getUserBundle(DEVICE_ID, deviceId));
        reportEventYandexMetrica(SHOW, DEVICE_ID, deviceId);
    }

    public void logClickEvent(String deviceId) {
        getFirebaseAnalyticsInstance().logEvent(CLICK, getUserBundle(DEVICE_ID, deviceId));
        reportEventYandexMetrica(CLICK, DEVICE_ID, deviceId);
    }

    public void logCloseEvent(String deviceId) {
        getFirebaseAnalyticsInstance().logEvent(CLOSE, getUserBundle(DEVICE_ID, deviceId));
        reportEventYandexMetrica(CLOSE, DEVICE_ID, deviceId);
    }

    public void logResponseEmptyEvent(String deviceId) {
        getFirebaseAnalyticsInstance().logEvent(RESPONSE_EMPTY, getUserBundle(DEVICE_ID, deviceId));
        reportEventYandexMetrica(RESPONSE_EMPTY, DEVICE_ID, deviceId);
    }

    public void logRegistrationSuccessEvent(String deviceId) {
        getFirebaseAnalyticsInstance().logEvent(REGISTRATION_SUCCESS, getUserBundle(DEVICE_ID, deviceId));
        reportEventYandexMetrica(REGISTRATION_SUCCESS, DEVICE_ID, deviceId);
    }

    public void logRegistrationFailedEvent(String errorMessage) {
        getFirebaseAnalyticsInstance().logEvent(REGISTRATION_FAILED, getUserBundle(ERROR_MESSAGE, errorMessage));
        reportEventYandexMetrica(REGISTRATION_FAILED, ERROR_MESSAGE, errorMessage);
    }

    /**
     * Wraps the single key and value in a map, because Metrica takes event attributes as a map
     * rather than a Bundle.
     */
    private void reportEventYandexMetrica(String eventName, String key, String value){
        if(yandexMetricaConfig != null){
            Map<String, Object> params = new HashMap<>();
            params.put(key, value);
            YandexMetrica.reportEvent(eventName, params);
        }
    }

    private Bundle getUserBundle(String key, String value){
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

}
