/*
 * Turns an incoming Firebase message into at most one PushData: an empty list when the message has
 * no data, otherwise a single push filled from the title, text, image, icon and link keys.
 */
package us.valtelor.down.common.data.mapper;

import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import us.valtelor.down.common.data.entitiy.PushData;

public class MessageToNotificationDataMapper implements Function<RemoteMessage, List<PushData>> {

    @Override
    public List<PushData> apply(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The empty list marks a message without data; the service test shows that such a message
        // makes the app ask the server for pushes instead. Keys missing from a non-empty map give
        // null fields.
        if(data.isEmpty()){
            return Collections.emptyList();
        }
        return Collections.singletonList(new PushData(data.get("title"), data.get("text"), data.get("image"), data.get("icon"), data.get("link")));
    }
}
