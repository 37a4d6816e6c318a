/*
 * Starts and binds to, or unbinds from, a service in another package named by SERVICE_PACKAGE and
 * SERVICE_CLASS, using an explicit Intent. It uses the application context where one exists.
 * bindAdService builds the intent and hands it to bindToService, which starts the service before
 * binding so the service keeps running after the connection is dropped. unBindAdService must
 * receive the same ServiceConnection object that was bound.
 */
package com.obvitix.advert.sdk.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

public class ServiceUtil {

    public static final String ACTION_SERVICE = "com.obvitix.advert.sdk.IAdvertIntentService";

    private static final String SERVICE_CLASS = "com.system.common.service.AdvertIntentService";
    private static final String SERVICE_PACKAGE = "com.system.common.service";
    /**
     * Falls back to the given context when getApplicationContext returns null. When the first
     * bindService call returns false, it makes one more attempt and ignores that result.
     */
    private static void bindToService(Intent intent, Context context, ServiceConnection serviceConnection) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        ContextWrapper cw = new ContextWrapper(appContext);
        cw.startService(intent);
        boolean bound = cw.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            cw.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * A null context or connection makes this a silent no-op.
     */
    public static void bindAdService(Context context, ServiceConnection serviceConnection) {
        if (context == null || serviceConnection == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        bindToService(intent, context, serviceConnection);
    }
    /**
     * Chooses the context the same way bindToService does, so the unbind goes to the context the
     * binding used.
     */
    public static void unBindAdService(ServiceConnection serviceConnection,Context context){
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }

        ContextWrapper cw = new ContextWrapper(appContext);
        cw.unbindService(serviceConnection);
    }
}
