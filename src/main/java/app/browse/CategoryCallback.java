/*
 * Receives the result of the category request for CategoryFragment and keeps a local copy of the
 * list in tbl_category. A response whose body has status "ok" fills the adapter, ends the refresh
 * indicator and rewrites the table from scratch; any other response shows the load error. On a
 * network failure the adapter is filled from that table instead, so the categories saved last stay
 * visible offline.
 */
package app.browse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.database.ModDatabase;

import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;
import com.zenrotia.bussimulator.indonesia.models.Kategori;

import java.util.List;

public class CategoryCallback implements Callback<CallbackKategori> {
  public final CategoryFragment fragment;

  @Override
  public void onResponse (Call<CallbackKategori> call, Response<CallbackKategori> response) {
    CallbackKategori resp = response.body();
    // Retrofit gives a null body for a non-2xx response, so that case and any status other than
    // "ok" both reach the else branch.
    if (resp != null && resp.status.equals("ok")) {
      CategoryFragment fragment = this.fragment;
      List<Kategori> categories = resp.categories;
      fragment.adapter.categories = categories;
      fragment.adapter.notifyDataSetChanged();
      fragment.setRefreshing(false);
      if (categories.size() == 0) {
        fragment.showEmptyState(true);
      }
      
      ModDatabase database = fragment.database;
      SQLiteDatabase db = database.db;
      // Dropping and recreating the table, rather than inserting over it, keeps only the rows of
      // the latest response, so a category gone from the server also leaves the cache.
      db.execSQL("DROP TABLE IF EXISTS tbl_category");
      database.createCategoryTable(database.db, "tbl_category");
      ModDatabase categoryDatabase = fragment.database;
      // Each category becomes one row with its five fields; an empty list leaves the new table
      // empty after the empty state has been shown.
      for (Kategori kategori : resp.categories) {
        SQLiteDatabase target = categoryDatabase.db;
        ContentValues values = new ContentValues();
        values.put("kategori_id", kategori.kategori_id);
        values.put("kategori_name", kategori.kategori_name);
        values.put("kategori_image", kategori.kategori_image);
        values.put("kategori_des", kategori.kategori_des);
        values.put("total_subkate", kategori.total_subkate);
        target.insert("tbl_category", null, values);
      }
      categoryDatabase.loadCategories("tbl_category");
    }
    else {
      CategoryFragment.showLoadError(fragment);
    }
  }

  @Override
  public void onFailure (Call<CallbackKategori> call, Throwable th) {
    CategoryFragment fragment = this.fragment;
    fragment.setRefreshing(false);
    List<Kategori> items = fragment.database.loadCategories("tbl_category");
    fragment.adapter.categories = items;
    fragment.adapter.notifyDataSetChanged();
    // The error view appears only when the cache is empty and call.isCanceled() is false.
    if (items.size() == 0 && !call.isCanceled()) {
      CategoryFragment.showLoadError(fragment);
    }
  }

  public CategoryCallback (CategoryFragment fragment) {
    this.fragment = fragment;
  }
}
