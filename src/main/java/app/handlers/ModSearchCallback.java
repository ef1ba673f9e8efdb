/*
 * ActivitySearch hands itself to this callback, which updates that activity's count, list and
 * panels for a single page. Every path ends with the spinner hidden, either here or inside
 * handleFailure.
 */
package app.handlers;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a page of the mod search into the search adapter; a failed call, a null body or a status
 * other than "ok" goes to handleFailure.
 */
public class ModSearchCallback implements Callback<CallbackMod> {
   public final ActivitySearch search;

   public ModSearchCallback(ActivitySearch search) {
      this.search = search;
   }

   @Override
   public void onResponse(Call<CallbackMod> call, Response<CallbackMod> response) {
      CallbackMod body = response.body();
      if (body != null && body.status.equals("ok")) {
         // The server's total for the query; loadNextPage compares it with the adapter's count to
         // decide whether more pages exist.
         this.search.totalCount = body.count_total;
         this.search.addMods(body.posts);
         this.search.setLoading(false);
         // An empty page shows the message even on a later page, with earlier mods still listed.
         if (body.posts.size() == 0) {
            this.search.showNoItem(true, R.string.msg_no_item);
         }
      } else {
         ActivitySearch.handleFailure(this.search);
      }
   }

   @Override
   public void onFailure(Call<CallbackMod> call, Throwable error) {
      ActivitySearch.handleFailure(this.search);
   }
}
