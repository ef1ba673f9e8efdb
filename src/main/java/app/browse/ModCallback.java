/*
 * Handles the result of one page request for ModFragment and keeps a local cache for each order.
 * The fragment's order string is matched to one of four tables: tbl_recent, tbl_popular,
 * tbl_random or tbl_featured. A successful page is shown through bindMods and inserted into that
 * table, which is recreated first when page is 1. On failure the same table is read back and
 * shown, and the error view appears only if the table is empty.
 */
package app.browse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import app.database.ModDatabase;

import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.models.Mod;

import java.util.List;
import java.util.Objects;

public class ModCallback implements Callback<CallbackMod> {
  /**
   * The page this callback was created for; page 1 marks a fresh load that resets the cache table.
   */
  public final int page;
  public final ModFragment fragment;

  @Override
  public void onResponse (Call<CallbackMod> call, Response<CallbackMod> response) {
    CallbackMod resp = response.body();
    // A null body from a non-2xx response, or any status other than "ok", goes to showFailure,
    // which records page as currentPage.
    if (resp != null && resp.status.equals("ok")) {
      ModFragment fragment = this.fragment;
      // WallpaperListener.onLoadMore compares this total with the adapter's item count to decide
      // whether another page exists.
      fragment.totalCount = resp.count_total;
      List<Mod> items = resp.posts;
      fragment.bindMods(items);
      int index = 0;
      fragment.setRefreshing(false);
      if (items.size() == 0) {
        fragment.showEmptyState(true);
      }
      
      // For example, "ORDER BY RAND()" maps to 2 and so to tbl_random; these index numbers must
      // stay the same as in onFailure.
      String order = this.fragment.order;
      Objects.requireNonNull(order);
      switch (order) {
        case "ORDER BY g.view_count DESC":
          index = 1;
          break;
        case "ORDER BY g.id DESC":
          index = 0;
          break;
        case "AND g.featured = 'yes' ORDER BY g.last_update DESC":
          index = 3;
          break;
        case "ORDER BY RAND()":
          index = 2;
          break;
        default:
          // An order that matches none of the four strings gets -1, and the next switch then
          // neither caches nor loads anything.
          index = -1;
      }

      switch (index) {
        case 3:
          // Only page 1 recreates the table, so rows from page 2 and later are added to the page 1
          // rows instead of replacing them.
          if (page == 1) {
            this.fragment.database.recreateModTable("tbl_featured");
          }
          ModDatabase featuredDatabase = this.fragment.database;
          featuredDatabase.insertMods(resp.posts, "tbl_featured");
          break;
        case 0:
          if (page == 1) {
            this.fragment.database.recreateModTable("tbl_recent");
          }
          ModDatabase recentDatabase = this.fragment.database;
          recentDatabase.insertMods(resp.posts, "tbl_recent");
          break;
        case 2:
          if (page == 1) {
            this.fragment.database.recreateModTable("tbl_random");
          }
          ModDatabase randomDatabase = this.fragment.database;
          randomDatabase.insertMods(resp.posts, "tbl_random");
          break;
        case 1:
          if (page == 1) {
            this.fragment.database.recreateModTable("tbl_popular");
          }
          ModDatabase popularDatabase = this.fragment.database;
          popularDatabase.insertMods(resp.posts, "tbl_popular");
      }
    }
    else
      this.fragment.showFailure(page);

  }

  @Override
  public void onFailure (Call<CallbackMod> call, Throwable th) {
    ModFragment fragment = this.fragment;
    int index = 0;
    fragment.setRefreshing(false);
    ModFragment fragment1 = this.fragment;
    int pageNum = page;
    String order = fragment1.order;
    // order must be non-null here, or requireNonNull throws before any cached rows are shown.
    Objects.requireNonNull(order);
    List<Mod> items;
    switch (order) {
      case "ORDER BY g.view_count DESC":
        index = 1;
        break;
      case "ORDER BY g.id DESC":
        index = 0;
        break;
      case "AND g.featured = 'yes' ORDER BY g.last_update DESC":
        index = 3;
        break;
      case "ORDER BY RAND()":
        index = 2;
        break;
      default:
        index = -1;
    }
    
    // Reading the table for the current order lets an offline user still see the rows saved last
    // for that order.
    switch (index) {
      case 3:
        items = fragment1.database.loadMods("tbl_featured");
        fragment1.bindMods(items);
        // The error view appears only when the cache is empty and call.isCanceled() is false.
        if (items.size() == 0 && !call.isCanceled()) {
          fragment1.showFailure(pageNum);
        }
        break;
      case 0:
        items = fragment1.database.loadMods("tbl_recent");
        fragment1.bindMods(items);
        if (items.size() == 0 && !call.isCanceled()) {
          fragment1.showFailure(pageNum);
        }
        break;
      case 2:
        items = fragment1.database.loadMods("tbl_random");
        fragment1.bindMods(items);
        if (items.size() == 0 && !call.isCanceled()) {
          fragment1.showFailure(pageNum);
        }
        break;
      case 1:
        items = fragment1.database.loadMods("tbl_popular");
        fragment1.bindMods(items);
        if (items.size() == 0 && !call.isCanceled()) {
          fragment1.showFailure(pageNum);
        }
    }
    
  }

  public ModCallback (ModFragment fragment, int page) {
    this.fragment = fragment;
    this.page = page;
  }
}
