/*
 * Builds the fragment's whole view as one VideoView that loops a raw video resource picked by the
 * stored video id, with the sound off when the stored mute setting is on.
 */
package com.torrotro.top.fireplase;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.torrotro.top.fireplase.helper.PreferancesHelper;

public class FireplaceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreferancesHelper preferancesHelper = PreferancesHelper.getInstance(inflater.getContext());
        VideoView videoView = new VideoView(inflater.getContext());
        // Looping and volume can only be set on the MediaPlayer, which is handed over once the
        // video is prepared; the listener is set before the URI so it is in place when preparation
        // ends.
        videoView.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(true);
            if(preferancesHelper.isMute()){
                mediaPlayer.setVolume(0f, 0f);
            }
        });
        videoView.setVideoURI(Uri.parse("android.resource://" + inflater.getContext().getPackageName() + "/" + preferancesHelper.getVideoId()));
        videoView.start();
        return videoView;
    }
}
