package com.zenrotia.bussimulator.indonesia.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p2.d_2;

/**
 * Carries the listener and label given to find_Mfire. The file host's page links the file from its
 * download button; that link goes to the listener with the label, and a page without it, or a failed
 * request, goes to onComplete.
 */
public class CallbackRequest implements d_2 {
    public static final Pattern DOWNLOAD_BUTTON = Pattern.compile("href=\"(https?://[^\"]+)\"[^>]*id=\"downloadButton\"");

    public final Mimikri.CompleteListener callback;
    public final String label;

    public CallbackRequest(Mimikri.CompleteListener completeListener, String label) {
        this.callback = completeListener;
        this.label = label;
    }

    @Override
    public void onResponse(String response) {
        Matcher matcher = DOWNLOAD_BUTTON.matcher(response);
        if (matcher.find()) {
            callback.onSuccess(matcher.group(1), label);
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void onError(Exception error) {
        callback.onComplete();
    }
}
