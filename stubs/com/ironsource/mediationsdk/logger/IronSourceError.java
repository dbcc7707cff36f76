package com.ironsource.mediationsdk.logger;

/** Stand-in for the ad SDK's error (see IronSource in stubs/): a code and a message. */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
