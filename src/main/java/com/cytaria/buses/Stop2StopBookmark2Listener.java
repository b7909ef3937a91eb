package com.cytaria.buses;

/**
 * Offers the bookmarked stops for the to field.
 */
final class Stop2StopBookmark2Listener extends Stop2StopBookmark1Listener {

    Stop2StopBookmark2Listener(Stop2StopSearchFragment f) {
        super(f, f.toEdit);
    }
}
