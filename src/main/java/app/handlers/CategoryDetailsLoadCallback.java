/*
 * Receives one page of mods for a category from a Retrofit call. A successful "ok" response
 * updates the activity's total, list and loading state, then writes the page into the
 * tbl_category_detail cache. A network failure instead reads up to 100 cached rows for the
 * category into the list. A null body or any other status shows the load error for this page.
 */
package app.handlers;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.database.ModDatabase;

import java.util.List;

/**
 * Handles one category page response; page 1 recreates the cached table before any rows are
 * stored.
 */
public class CategoryDetailsLoadCallback implements Callback<CallbackMod> {
   public final ActivityCategoryDetails categoryDetails;
   public final int page;

   public CategoryDetailsLoadCallback(ActivityCategoryDetails categoryDetails, int page) {
      this.categoryDetails = categoryDetails;
      this.page = page;
   }

   @Override
   public void onResponse(Call<CallbackMod> call, Response<CallbackMod> response) {
      CallbackMod body = response.body();
      if (body != null) {
         if (body.status.equals("ok")) {
            // totalCount is replaced with the server's count on every successful page.
            this.categoryDetails.totalCount = body.count_total;
            List<Mod> posts = body.posts;
            this.categoryDetails.addMods(posts);
            this.categoryDetails.setLoading(false);
            // An empty page sets the no-item state, but the cache steps below still run.
            if (posts.size() == 0) {
               this.categoryDetails.setNoItemState(true);
            }

            // Only the first page calls recreateModTable, so later pages add their rows to what
            // page 1 started.
            if (this.page == 1) {
               this.categoryDetails.contentHelper.recreateModTable("tbl_category_detail");
            }

            this.categoryDetails.contentHelper.insertMods(body.posts, "tbl_category_detail");
            return;
         }
      }

      // Reached for a null body or any status other than "ok".
      this.categoryDetails.showLoadError(this.page);
   }

   @Override
   public void onFailure(Call<CallbackMod> call, Throwable error) {
      ActivityCategoryDetails details = this.categoryDetails;
      details.setLoading(false);
      ModDatabase helper = this.categoryDetails.contentHelper;
      // Cached rows are filtered by the activity's category id, ordered by mod_id and capped at
      // 100, whatever page failed.
      List<Mod> cached = helper.readMods(helper.db.rawQuery("SELECT * FROM tbl_category_detail WHERE kategori_id = ? ORDER BY mod_id ASC LIMIT 100", new String[]{String.valueOf(this.categoryDetails.category.kategori_id)}));
      this.categoryDetails.addMods(cached);
      // The error shows only when the cache is empty and the call was not cancelled.
      if (cached.size() == 0 && !call.isCanceled()) {
         this.categoryDetails.showLoadError(this.page);
      }

   }
}
