/*
 * On process start, initialises OneSignal push notifications so they show as notifications even in
 * the foreground, and unsubscribes when notifications are disabled.
 */
package com.fenbeno.dictionary;

import android.app.Application;

import com.onesignal.OneSignal;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
