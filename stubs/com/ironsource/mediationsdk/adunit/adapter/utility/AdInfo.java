package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the ad SDK's description of one ad (see IronSource in stubs/); it has no content. */
public class AdInfo {
}
