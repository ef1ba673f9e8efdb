package app.handlers;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import app.dalsalia.ModDatabase;

import java.util.List;

/**
 * Handles one category page response; reloadMode 1 recreates the cached table before any rows are
 * stored.
 */
public class CategoryDetailsLoadCallback implements Callback<CallbackMod> {
   public final ActivityCategoryDetails categoryDetails;
   public final int reloadMode;

   public CategoryDetailsLoadCallback(ActivityCategoryDetails categoryDetails, int reloadMode) {
      this.categoryDetails = categoryDetails;
      this.reloadMode = reloadMode;
   }

   @Override
   public void onResponse(Call<CallbackMod> call, Response<CallbackMod> response) {
      CallbackMod body = response.body();
      if (body != null) {
         if (body.status.equals("ok")) {
            this.categoryDetails.loadedPage = body.count_total;
            List<Mod> posts = body.posts;
            this.categoryDetails.addMods(posts);
            this.categoryDetails.setLoading(false);
            if (posts.size() == 0) {
               this.categoryDetails.setNoItemState(true);
            }

            // Runs before insertMods, so the rows below go into the recreated table.
            if (this.reloadMode == 1) {
               this.categoryDetails.contentHelper.recreateModTable("tbl_category_detail");
            }

            this.categoryDetails.contentHelper.insertMods(body.posts, "tbl_category_detail");
            return;
         }
      }

      // A null body or a status other than "ok" ends up here.
      int defaultPage = ActivityCategoryDetails.DEFAULT_PAGE;
      this.categoryDetails.showLoadError(this.reloadMode);
   }

   @Override
   public void onFailure(Call<CallbackMod> call, Throwable error) {
      ActivityCategoryDetails details = this.categoryDetails;
      int defaultPage = ActivityCategoryDetails.DEFAULT_PAGE;
      details.setLoading(false);
      int page = this.reloadMode;
      ModDatabase helper = this.categoryDetails.contentHelper;
      // The fallback reads at most 100 cached rows for this category, lowest id first.
      List<Mod> cached = helper.readMods(helper.db.rawQuery("SELECT * FROM tbl_category_detail WHERE kategori_id = ? ORDER BY mod_id ASC LIMIT 100", new String[]{String.valueOf(this.categoryDetails.category.kategori_id)}));
      this.categoryDetails.addMods(cached);
      // The error shows only when the cache is empty and h0() is false.
      if (cached.size() == 0 && !call.isCanceled()) {
         this.categoryDetails.showLoadError(page);
      }

   }
}
