// Stand-in for the store's install-referrer service. The store's referrer is the system property
// "install.referrer" (set by a run or a test); without it the install came from no campaign (empty referrer,
// no timestamps). The connection answers at once.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    public static final String REFERRER_PROPERTY = "install.referrer";

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int OK = 0;

        private InstallReferrerResponse() {
        }
    }

    private boolean connected;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        connected = true;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public ReferrerDetails getInstallReferrer() {
        if (!connected) throw new IllegalStateException("not connected");
        String referrer = System.getProperty(REFERRER_PROPERTY, "");
        long now = System.currentTimeMillis() / 1000;
        return referrer.isEmpty() ? new ReferrerDetails("", 0, 0) : new ReferrerDetails(referrer, now, now);
    }

    public void endConnection() {
        connected = false;
    }

    public static final class Builder {
        private Builder() {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }
}
