package com.adsmogo.adapters;

/**
 * Stand-in for the AdsMOGO ad SDK's platform enum, which cannot be had here. It serves no ads.
 */
public enum AdsMogoCustomEventPlatformEnum {
}
