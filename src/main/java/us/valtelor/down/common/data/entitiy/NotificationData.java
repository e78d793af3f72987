/*
 * Bundles a push's text data with the bitmap decoded from its image, as the input
 * PushNotificationView needs to build a notification.
 */
package us.valtelor.down.common.data.entitiy;

import android.graphics.Bitmap;

public class NotificationData {
    private PushData pushData;
    private Bitmap bitmap;

    public NotificationData(PushData pushData, Bitmap bitmap) {
        this.pushData = pushData;
        this.bitmap = bitmap;
    }

    public PushData getPushData() {
        return pushData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
