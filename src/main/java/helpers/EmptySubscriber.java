/*
 * Holds no state, and both callbacks return at once, so one instance can serve any number of calls
 * of its type.
 */
package helpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For requests whose reply nobody waits for: the reply and any failure are ignored.
 */
public class EmptySubscriber<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
