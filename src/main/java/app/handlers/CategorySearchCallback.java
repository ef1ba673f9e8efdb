/*
 * Receives the category list for a search. An "ok" response appends the categories to the adapter,
 * refreshes it and ends loading, and shows the empty state when none came back. A null body,
 * another status or a network failure goes to ActivitySearch.handleFailure.
 */
package app.handlers;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySearch;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;

public class CategorySearchCallback implements Callback<CallbackKategori> {
   public final ActivitySearch search;

   public CategorySearchCallback(ActivitySearch search) {
      this.search = search;
   }

   @Override
   public void onResponse(Call<CallbackKategori> call, Response<CallbackKategori> response) {
      CallbackKategori body = response.body();
      if (body != null && body.status.equals("ok")) {
         // Categories are appended, so earlier entries stay unless the list is cleared first.
         this.search.categoryAdapter.categories.addAll(body.categories);
         this.search.categoryAdapter.notifyDataSetChanged();
         this.search.setLoading(false);
         if (body.categories.size() == 0) {
            this.search.showCategoryEmpty(true);
         }
      } else {
         ActivitySearch.handleFailure(this.search);
      }

   }

   @Override
   public void onFailure(Call<CallbackKategori> call, Throwable error) {
      // A failure turns loading off after handleFailure, while a bad response leaves loading as it
      // was.
      ActivitySearch.handleFailure(this.search);
      this.search.setLoading(false);
   }
}
