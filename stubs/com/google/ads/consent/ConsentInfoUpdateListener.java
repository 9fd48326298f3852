package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK (not served, part of an ad service): the answer to a consent
 * status request.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
