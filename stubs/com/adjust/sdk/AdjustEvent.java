// Stand-in for the attribution SDK's event.
package com.adjust.sdk;

public class AdjustEvent {

    public final String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    /**
     * This stores any revenue and currency, unlike the Adjust SDK, which rejects a negative
     * revenue or a missing currency.
     */
    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
