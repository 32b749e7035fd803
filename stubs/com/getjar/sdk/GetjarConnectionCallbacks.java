package com.getjar.sdk;

/** Stand-in for the GetJar SDK: what a client's connection tells. */
public interface GetjarConnectionCallbacks {
    void onConnected();

    void onConnectionFailed(GetjarConnectionResult connectionResult);
}
