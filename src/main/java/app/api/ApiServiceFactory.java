package app.api;

import ad.l_2;
import ad.o_2;
import ad.p_2;

import ic.t_2;
import ic.x_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import t9.h_2;

public class ApiServiceFactory {

    public static ModApi create() {

        // configured but never attached to the client
        sc.a_2 interceptor = new sc.a_2();
        interceptor.a = 4;

        x_2.b_2 builder = new x_2.b_2();
        builder.b(5, TimeUnit.SECONDS);
        builder.d(10, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        t_2 baseUrl = null;
        builder.a(null);
        x_2 client = new x_2(builder);

        l_2 platform = l_2.a;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        try {
            t_2.a_2 urlBuilder = new t_2.a_2();
            urlBuilder.d(null, "http://mods.example/bussid/api/v1/");
            baseUrl = urlBuilder.b();
        } catch (IllegalArgumentException e) {
            // reported below as an illegal URL
        }
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: http://mods.example/bussid/api/v1/");
        }
        List<String> segments = baseUrl.f;
        if (!"".equals(segments.get(segments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        h_2 json = new h_2();
        converterFactories.add(new bd.a_2(json));
        Executor callbackExecutor = platform.b();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        adapterFactories.add(platform.a(callbackExecutor));
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1);
        converters.add(new ad.a_2());
        converters.addAll(converterFactories);
        p_2 retrofit = new p_2(client, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(adapterFactories), callbackExecutor, false);

        if (!ModApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (ModApi.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // eager validation of the declared methods
        if (retrofit.g) {
            l_2 currentPlatform = l_2.a;
            for (Method method : ModApi.class.getDeclaredMethods()) {
                if (!currentPlatform.d(method)) {
                    retrofit.b(method);
                }
            }
        }
        return (ModApi) Proxy.newProxyInstance(ModApi.class.getClassLoader(), new Class[]{ModApi.class},
                new o_2(retrofit, ModApi.class));
    }
}
