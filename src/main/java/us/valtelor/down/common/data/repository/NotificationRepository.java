/*
 * Extends the base repository with a push repository and a browser repository, each built on the
 * first getter call and returned unchanged afterwards. The push repository's API comes from the
 * PushClient singleton for a fixed base address. The browser repository receives the context field
 * inherited from the base class.
 */
package us.valtelor.down.common.data.repository;

import android.content.Context;

import us.valtelor.down.common.data.repository.browser.BrowserRepository;
import us.valtelor.down.common.data.repository.remote.push.PushClient;
import us.valtelor.down.common.data.repository.remote.push.PushRepository;

public class NotificationRepository extends BaseRepository{
    private PushRepository pushRepository;
    private BrowserRepository browserRepository;

    public NotificationRepository(Context context) {
        super(context);
    }

    public PushRepository getPushRepositoryInstance(){
        if(pushRepository == null){
            pushRepository = new PushRepository(PushClient.getInstance().getApi("https://pushserver.example/"));
        }
        return pushRepository;
    }

    public BrowserRepository getBrowserRepositoryInstance(){
        if(browserRepository == null){
            browserRepository = new BrowserRepository(context);
        }
        return browserRepository;
    }
}
