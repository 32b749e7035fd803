package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.licensing.LicenseChecker;

/**
 * Stand-in for the APK expansion downloader library's service: its first step asks Google Play's
 * licence server for the expansion files' addresses; that server's stand-in refuses, so the
 * service reports "failed: unlicensed" to its clients and stops.
 */
public class DownloaderService extends Service implements LicenseChecker.LicenseCheckerCallback {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notifyState(IDownloaderClient.STATE_FETCHING_URL);
        new LicenseChecker().checkAccess(this);
        return START_NOT_STICKY;
    }

    @Override
    public void dontAllow(int reason) {
        notifyState(IDownloaderClient.STATE_FAILED_UNLICENSED);
        stopSelf();
    }

    private void notifyState(int state) {
        sendBroadcast(new Intent(DownloaderClientMarshaller.ACTION_STATE_CHANGED).setPackage(getPackageName())
                .putExtra(DownloaderClientMarshaller.EXTRA_STATE, state));
    }

    /**
     * Binding gives null here; the real service returns a binder through which its clients are
     * reached.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
