package com.google.android.vending.expansion.downloader;

/**
 * Stand-in for the APK expansion downloader library: the client that hears the download service's
 * states. Only the states that this stand-in's service reports are defined.
 */
public interface IDownloaderClient {
    int STATE_FETCHING_URL = 2;
    int STATE_FAILED_UNLICENSED = 15;

    /**
     * The real interface also declares onServiceConnected and onDownloadProgress.
     */
    void onDownloadStateChanged(int newState);
}
