package com.getjar.sdk;

import android.content.Intent;

/** Stand-in for the GetJar SDK: background work that finished and may be retried. */
public interface OnGetjarWorkFinishedListener {
    void onWorkFinished(Intent retryIntent);
}
