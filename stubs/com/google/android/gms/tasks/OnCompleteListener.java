// Stand-in for Play services' Task completion listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> { void onComplete(Task<T> task); }
