/*
 * A lazily created singleton over one private SharedPreferences file that holds three settings:
 * the selected raw video resource id, a mute flag and a timer type. Setters write asynchronously
 * with apply. Getters fall back to defaults when a key is absent, and resetAll removes all three
 * keys so later reads return those defaults again.
 */
package com.torrotro.top.fireplase.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.RawRes;

import com.torrotro.top.fireplase.R;

public class PreferancesHelper {
    private static final String PREFERENCES_NAME = "preferences";

    private static final String VIDEO_ID = "video_id";
    /**
     * The mute flag is stored under the "max_score" key, so changing this string would leave
     * previously saved mute values unread.
     */
    private static final String VOLUME_MUTE = "max_score";
    private static final String TIMER_TYPE = "timer_type";

    private SharedPreferences preferences;

    private static PreferancesHelper instance;

    private PreferancesHelper(Context context){
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The application context is kept rather than the caller's context, so the static instance
     * does not hold on to an activity. The null check is not synchronized.
     */
    public static PreferancesHelper getInstance(Context context) {
        if(instance == null){
            instance = new PreferancesHelper(context.getApplicationContext());
        }
        return instance;
    }

    private SharedPreferences.Editor getEditor(){
        return this.preferences.edit();
    }

    public void setVideoId(@RawRes int videoId){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(VIDEO_ID, videoId);
        editor.apply();
    }

    public int getVideoId() {
        // Falls back to the first fireplace raw resource when no id has been stored.
        return this.preferences.getInt(VIDEO_ID, R.raw.fireplace_1);
    }

    public void setMute(boolean muteEnable){
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(VOLUME_MUTE, muteEnable);
        editor.apply();
    }

    public boolean isMute() {
        return this.preferences.getBoolean(VOLUME_MUTE, false);

    }

    public void setTimerType(int timerType){
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(TIMER_TYPE, timerType);
        editor.apply();
    }

    public int getTimerType(){
        // Returns 0 when no timer type has been saved.
        return this.preferences.getInt(TIMER_TYPE, 0);
    }

    public void resetAll() {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(VOLUME_MUTE);
        editor.remove(VIDEO_ID);
        editor.remove(TIMER_TYPE);
        editor.apply();
    }
}
