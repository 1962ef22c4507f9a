// Stand-in for the store's install-referrer answer.
package com.android.installreferrer.api;

public class ReferrerDetails {

    private final String referrer;
    private final long clickSeconds;
    private final long installSeconds;

    /**
     * Unlike the real library, built from plain values, not a Bundle.
     */
    ReferrerDetails(String referrer, long clickSeconds, long installSeconds) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    public String getInstallReferrer() {
        return referrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installSeconds;
    }
}
