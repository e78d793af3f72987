/*
 * Stand-in for Yandex Metrica, whose served versions refuse BuildConfig's key: it keeps the config
 * it was activated with and logs each reported event with its parameters under YandexMetrica.
 */
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private static YandexMetricaConfig config;

    public static void activate(Context context, YandexMetricaConfig yandexMetricaConfig) {
        config = yandexMetricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i("YandexMetrica", eventName + " " + attributes);
    }
}
