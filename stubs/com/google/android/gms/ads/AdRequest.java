package com.google.android.gms.ads;

/**
 * Stand-in for the ads library, which no registry here serves: a request that carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
