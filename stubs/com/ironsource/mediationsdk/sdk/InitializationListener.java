package com.ironsource.mediationsdk.sdk;

/** Stand-in for the ad SDK's init callback (see IronSource in stubs/). */
public interface InitializationListener {
    void onInitializationComplete();
}
