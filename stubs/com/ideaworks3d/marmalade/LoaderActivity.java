package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Marmalade engine's activity: it loads the game's native library, as the engine
 * does, and keeps the running activity in m_Activity. The engine's game loop is not rebuilt.
 */
public class LoaderActivity extends Activity {
    public static LoaderActivity m_Activity;

    static {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Activity = this;
    }
}
