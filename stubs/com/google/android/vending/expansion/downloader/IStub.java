package com.google.android.vending.expansion.downloader;

import android.content.Context;

/** Stand-in for the APK expansion downloader library: a client's link to the download service. */
public interface IStub {
    void connect(Context context);

    /**
     * The real IStub also has getMessenger.
     */
    void disconnect(Context context);
}
