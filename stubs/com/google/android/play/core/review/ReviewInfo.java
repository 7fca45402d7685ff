// Stand-in for Play's in-app review token.
package com.google.android.play.core.review;

public final class ReviewInfo {}
