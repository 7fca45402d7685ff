// Stand-in for Play services' Task failure listener.
package com.google.android.gms.tasks;

public interface OnFailureListener { void onFailure(Exception exception); }
