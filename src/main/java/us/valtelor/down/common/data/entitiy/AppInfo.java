/*
 * Holds the app's package name together with the referrer source id that UserRepository reads back
 * from preferences.
 */
package us.valtelor.down.common.data.entitiy;

public class AppInfo {
    private String packageName;
    private String referrerSourceId;

    public AppInfo(String packageName, String referrerSourceId) {
        this.packageName = packageName;
        this.referrerSourceId = referrerSourceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReferrerSourceId() {
        return referrerSourceId;
    }
}
