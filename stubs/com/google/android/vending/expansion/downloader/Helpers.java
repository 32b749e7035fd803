package com.google.android.vending.expansion.downloader;

import com.raldaria.downloader.R;

/** Stand-in for the APK expansion downloader library: the text of each download state. */
public class Helpers {
    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case IDownloaderClient.STATE_FETCHING_URL:
                return R.string.state_fetching_url;
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                return R.string.state_failed_unlicensed;
            // The real library gives most other states their own text.
            default:
                return R.string.state_unknown;
        }
    }
}
