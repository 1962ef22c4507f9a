// Stand-in for the mediation SDK's loaded ad.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    String getPlacement();
}
