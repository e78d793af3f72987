/*
 * Wraps PushApi for the push flow: fetching the pushes list, downloading an image and decoding it
 * into a Bitmap, and firing the icon request that counts as a show.
 */
package us.valtelor.down.common.data.repository.remote.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.List;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import us.valtelor.down.common.data.entitiy.PushData;

public class PushRepository {
    private static final String TAG_PUSH = "PUSH_TAG";

    private PushApi api;

    public PushRepository(PushApi api) {
        this.api = api;
    }

    public Single<List<PushData>> getPushes(int pid, long firstLaunchTime, String deviceId, int showCount, int clickCount, int closeCount, String referrerSourceId){
        return api.getPushes(pid, firstLaunchTime, deviceId, showCount, clickCount, closeCount, referrerSourceId);
    }

    public Single<Bitmap> downloadImage(String url){
        // try-with-resources closes the body after decoding, so the connection is released even
        // when decoding throws.
        return api.get(url).map(body -> {
            try (ResponseBody responseBody = body) {
                return BitmapFactory.decodeStream(responseBody.byteStream());
            }
        });
    }

    // The server counts a request of the icon as a show; nothing waits for the answer.
    public void setPushShowEvent(String icon){
        // Subscribing here is what starts the request; on success the body is only closed, and on
        // failure the error is only logged, so neither outcome reaches the caller. String.valueOf
        // turns a null message into "null", since Log rejects a null message.
        api.get(icon).subscribe(ResponseBody::close, throwable -> Log.e(TAG_PUSH, String.valueOf(throwable.getMessage())));
    }
}
