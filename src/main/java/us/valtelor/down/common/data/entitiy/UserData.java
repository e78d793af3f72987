/*
 * Holds the registration body that RegistrationApi posts. Gson serializes the private fields by
 * their names, so renaming a field changes the JSON the server gets, such as the token and
 * deviceId keys the service test checks.
 */
package us.valtelor.down.common.data.entitiy;

public class UserData {
    private String deviceId;
    private String token;
    private long senderId;
    private String packageName;
    private InstallReferrerData installReferrerData;

    public UserData(String deviceId, String token, long senderId, String packageName, InstallReferrerData installReferrerData) {
        this.deviceId = deviceId;
        this.token = token;
        this.senderId = senderId;
        this.packageName = packageName;
        this.installReferrerData = installReferrerData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public InstallReferrerData getInstallReferrerData() {
        return installReferrerData;
    }
}
