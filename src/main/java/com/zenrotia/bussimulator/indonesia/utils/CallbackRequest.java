package com.zenrotia.bussimulator.indonesia.utils;

import p2.d_2;

/**
 * Carries the listener and label given to find_Mfire.
 */
public class CallbackRequest implements d_2 {
    public final Mimikri.CompleteListener callback;
    public final String label;

    public CallbackRequest(Mimikri.CompleteListener completeListener, String label) {
        this.callback = completeListener;
        this.label = label;
    }
}
