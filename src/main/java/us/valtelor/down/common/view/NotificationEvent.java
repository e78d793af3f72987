/*
 * Names the two user actions on a notification; the names also serve as the broadcast action
 * strings.
 */
package us.valtelor.down.common.view;

public enum NotificationEvent {
    CLICK, CLOSE
}
