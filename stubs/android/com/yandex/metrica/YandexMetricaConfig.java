/*
 * Stand-in for Yandex Metrica's config, its own builder (see YandexMetrica).
 */
package com.yandex.metrica;

public class YandexMetricaConfig {
    final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static YandexMetricaConfig newConfigBuilder(String apiKey) {
        return new YandexMetricaConfig(apiKey);
    }

    public YandexMetricaConfig build() {
        return this;
    }
}
