package com.google.android.vending.expansion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Stand-in for the APK expansion downloader library: starts the download service when the main
 * expansion file is missing, and carries the service's states to its clients as broadcasts inside
 * the app (Robolectric answers bindService only with a binder set by hand).
 */
public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int DOWNLOAD_REQUIRED = 2;
    public static final String ACTION_STATE_CHANGED = "com.google.android.vending.expansion.downloader.STATE_CHANGED";
    public static final String EXTRA_STATE = "state";

    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient,
            Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        if (new File(context.getObbDir(), "main." + versionCode + "." + packageName + ".obb").exists()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        // The notificationClient argument is ignored here; the real library hands it to the
        // service for its download notification.
        context.startService(new Intent(context, serviceClass));
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                client.onDownloadStateChanged(intent.getIntExtra(EXTRA_STATE, 0));
            }
        };
        return new IStub() {
            @Override
            public void connect(Context context) {
                context.registerReceiver(receiver, new IntentFilter(ACTION_STATE_CHANGED),
                        Context.RECEIVER_NOT_EXPORTED);
            }

            @Override
            public void disconnect(Context context) {
                context.unregisterReceiver(receiver);
            }
        };
    }
}
