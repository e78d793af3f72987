/*
 * Opens a link in whatever app handles an ACTION_VIEW intent for it.
 */
package us.valtelor.down.common.data.repository.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserRepository {
    private Context context;

    public BrowserRepository(Context context) {
        this.context = context;
    }

    public void openPage(String link){
        // NEW_TASK is needed because the context may be the application rather than an activity,
        // and Android requires this flag to start an activity from a non-activity context.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
