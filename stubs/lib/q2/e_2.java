// Stand-in (stubs/): the task of the small HTTP request library that Mimikri uses (no registry
// serves it). It sends the request with OkHttp and hands the page, or the failure, to the request's
// listener on the main thread.
package q2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class e_2 implements Runnable {
    public final l2.d_2<?> a;

    public e_2(l2.d_2<?> request) {
        this.a = request;
    }

    @Override
    public void run() {
        Request.Builder builder = new Request.Builder().url(a.url);
        for (Map.Entry<String, List<String>> header : a.headers.entrySet()) {
            for (String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        String page = null;
        Exception failure = null;
        try (Response response = d_2.a.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + a.url);
            }
            page = response.body().string();
        } catch (Exception e) {
            failure = e;
        }
        b_2.a().a.remove(a);
        String body = page;
        Exception error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                a.o.onResponse(body);
            } else {
                a.o.onError(error);
            }
        });
    }
}
