package com.ideaworks3d.marmalade;

/** Stand-in for the Marmalade engine's LoaderAPI: the running activity. */
public class LoaderAPI {
    public static LoaderActivity getActivity() {
        return LoaderActivity.m_Activity;
    }
}
