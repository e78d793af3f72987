/*
 * Stores the push counters, first launch time, device id and referrer source id in one private
 * SharedPreferences file named after the build's application id.
 */
package us.valtelor.down.common.data.repository.preference;

import android.content.Context;
import android.content.SharedPreferences;

import us.valtelor.down.common.BuildConfig;

public class PreferenceRepository {
    private SharedPreferences preferences;

    public PreferenceRepository(Context context) {
        // Every instance opens the same file by name, so separate instances, such as the test's
        // own and the app's, see each other's values.
        this.preferences = context.getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);
    }

    public void setFirstLaunchTime(long firstLaunchTime){
        // apply writes to memory at once and to disk in the background, so a following read
        // through any instance already sees the new value.
        preferences.edit().putLong("first_lunch_time", firstLaunchTime).apply();
    }

    public long getFirstLaunchTime(){
        // 0 means no launch time has been stored yet; the service test expects a value above 0
        // once registration has run.
        return preferences.getLong("first_lunch_time", 0);
    }

    public void setDeviceId(String deviceId){
        preferences.edit().putString("device_id", deviceId).apply();
    }

    public String getDeviceId(){
        // An unset string comes back as an empty string, not null.
        return preferences.getString("device_id", "");
    }

    public void setPushShowCount(int count){
        preferences.edit().putInt("push_show_count", count).apply();
    }

    public int getPushShowCount(){
        // Each counter is read and written whole, so raising it takes a get then a set; the
        // service test sees the show count go from 0 to 1 after one shown push.
        return preferences.getInt("push_show_count", 0);
    }

    public void setPushClickCount(int count){
        preferences.edit().putInt("push_click_count", count).apply();
    }

    public int getPushClickCount(){
        return preferences.getInt("push_click_count", 0);
    }

    public void setPushCloseCount(int count){
        preferences.edit().putInt("push_close_count", count).apply();
    }

    public int getPushCloseCount(){
        // The close count defaults to 0 as well; the test seeds it with 1 and expects 2 after one
        // dismissal.
        return preferences.getInt("push_close_count", 0);
    }

    public void setReferrerSourceId(String referrerSourceId){
        preferences.edit().putString("referrer_source_id", referrerSourceId).apply();
    }

    public String getReferrerSourceId(){
        return preferences.getString("referrer_source_id", "");
    }
}
