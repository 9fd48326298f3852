package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK (not served, part of an ad service): the consent choices.
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
