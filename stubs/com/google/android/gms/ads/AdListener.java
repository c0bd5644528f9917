package com.google.android.gms.ads;

/**
 * Stand-in for the ads library, which no registry here serves. No ad ever loads, so nothing calls
 * a listener.
 */
public abstract class AdListener {
}
