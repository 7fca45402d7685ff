// Stand-in for the Places SDK's autocomplete prediction: place id, distance and its three texts.
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final Integer distanceMeters;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId, Integer distanceMeters, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.distanceMeters = distanceMeters;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() { return placeId; }

    public Integer getDistanceMeters() { return distanceMeters; }

    /** The style would mark the matched part; plain text is returned. */
    public CharSequence getPrimaryText(CharacterStyle style) { return primaryText; }

    public CharSequence getSecondaryText(CharacterStyle style) { return secondaryText; }

    public CharSequence getFullText(CharacterStyle style) { return primaryText + ", " + secondaryText; }
}
