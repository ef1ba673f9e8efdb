/*
 * Sets up shared HTTP state when constructed, then fetches pages with a desktop browser user agent
 * and hands each response to a CallbackRequest. The constructor builds an OkHttpClient with a disk
 * cache in the app cache directory, stores it in d_2.a, and creates q2.a_2.b only once. A caller
 * must register a CompleteListener through onFinish before calling find_Mfire, because each
 * request captures whichever listener is current at that moment.
 */
package com.zenrotia.bussimulator.indonesia.utils;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l2.f_2;

import q2.b_2;
import q2.d_2;
import q2.e_2;

public class Mimikri {

    public static final String agent = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Safari/537.36";

    private Context context;
    private CompleteListener onComplete;

    public Mimikri(Context context) {
        this.context = context;
        // The application context supplies the cache directory, so the cache path does not depend
        // on which Context was passed in.
        Context context2 = context.getApplicationContext();
        // Shared HTTP client with a 10 MB disk cache and 60 second timeouts
        OkHttpClient baseClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        clientBuilder.cache(new Cache(new File(context2.getCacheDir(), "cache_an"), 10485760));
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(60L, unit);
        clientBuilder.readTimeout(60L, unit);
        clientBuilder.writeTimeout(60L, unit);
        d_2.a = clientBuilder.build();
        q2.b_2.a();
        // Checked again inside the lock, so an instance created first by a constructor on another
        // thread is not replaced.
        if (q2.a_2.b == null) {
            synchronized (q2.a_2.class) {
                if (q2.a_2.b == null) {
                    q2.a_2.b = new q2.a_2(new k2.a_2(q2.a_2.a));
                }
            }
        }
    }

    public void find_Mfire(String url, String label) {
        // Read once here, so a later onFinish call does not affect a request already started; if
        // onFinish was never called, null is passed on.
        Mimikri.CompleteListener callback = onComplete;
        if (!url.startsWith("https")) {
            url = url.replaceFirst("^http", "https");
        }
        l2.d_2.b_2 requestBuilder = new l2.d_2.b_2<>(url);
        // Header values are stored as a list per name; the agent is added only when missing, so
        // repeated calls never duplicate it.
        List headerValues = (List) requestBuilder.b.get("User-agent");
        if (headerValues == null) {
            headerValues = new ArrayList<>();
            requestBuilder.b.put("User-agent", headerValues);
        }
        if (!headerValues.contains(agent)) {
            headerValues.add(agent);
        }
        l2.d_2 request = new l2.d_2<>(requestBuilder);
        CallbackRequest listener = new CallbackRequest(callback, label);
        request.d = 1;
        request.o = listener;
        b_2 queue = b_2.a();
        try {
            queue.a.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each request takes the next number from the queue's counter.
            request.c = queue.b.incrementAndGet();
            // IMMEDIATE requests are submitted through field b and all others through field a;
            // either way, the returned handle is kept in request.l.
            if (request.a == f_2.IMMEDIATE) {
                request.l = ((m2.c_2) m2.b_2.a().a).b.submit(new e_2(request));
            } else {
                request.l = ((m2.c_2) m2.b_2.a().a).a.submit(new e_2(request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener that later find_Mfire calls will capture.
     */
    public void onFinish(Mimikri.CompleteListener onFinish) {
        onComplete = onFinish;
    }

    public interface CompleteListener {
        void onComplete();

        void onSuccess(String link, String label);
    }

    /**
     * Case-insensitive search for regex anywhere in data; the pattern is compiled again on every
     * call.
     */
    private boolean check(String regex, String data) {
        Pattern pattern = Pattern.compile(regex,
            Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(data);
        return matcher.find();
    }
}
