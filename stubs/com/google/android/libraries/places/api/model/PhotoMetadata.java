// Stand-in for the Places SDK's PhotoMetadata: only the type (its fields are read by reflection).
package com.google.android.libraries.places.api.model;

public abstract class PhotoMetadata {}
