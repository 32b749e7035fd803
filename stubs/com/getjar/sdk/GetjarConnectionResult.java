package com.getjar.sdk;

import android.content.Intent;

/** Stand-in for the GetJar SDK: a failed connection, and the screen that may resolve it. */
public interface GetjarConnectionResult {
    boolean hasResolution();

    Intent getResolutionIntent();
}
