/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk;

/**
 * How new messages are announced in the status bar; downTimeToggle turns the quiet hours on.
 */
public class StatusBarNotificationConfig {
    public boolean downTimeToggle;
}
