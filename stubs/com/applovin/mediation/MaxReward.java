// Stand-in for the mediation SDK's reward.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();
}
