/*
 * Gives the current wall-clock time in milliseconds since the epoch.
 */
package us.valtelor.down.common.data.entitiy;

public class DeviceInfo {

    public long getCurrentTime(){
        return System.currentTimeMillis();
    }
}
