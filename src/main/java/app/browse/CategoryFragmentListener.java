/*
 * Serves CategoryFragment as both the adapter's item click handler and the swipe-to-refresh
 * handler; the which argument is not stored, so every instance behaves alike.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CategoryAdapter;

import com.zenrotia.bussimulator.indonesia.activities.ActivityCategoryDetails;
import com.zenrotia.bussimulator.indonesia.activities.MainActivity;
import com.zenrotia.bussimulator.indonesia.models.Kategori;

import java.util.Objects;

public final class CategoryFragmentListener implements CategoryAdapter.CategoryClickListener, SwipeRefreshLayout.OnRefreshListener {
  public final CategoryFragment fragment;

  @Override
  public void onCategoryClick (View view, Kategori kategori, int position) {
    CategoryFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);
    Intent intent = new Intent(fragment.getActivity(), ActivityCategoryDetails.class);
    // The clicked Kategori travels under key.EXTRA_OBJC, and the details activity must read it
    // under that same key.
    intent.putExtra("key.EXTRA_OBJC", kategori);
    fragment.startActivity(intent);
    ((MainActivity) fragment.getActivity()).adsManager.showInterstitialAd();
  }

  @Override
  public void onRefresh () {
    CategoryFragment fragment = this.fragment;
    CategoryAdapter adapter = fragment.adapter;
    // Clearing and notifying before loadCategories empties the list at once, so old rows are not
    // shown while the new request runs.
    adapter.categories.clear();
    adapter.notifyDataSetChanged();
    fragment.loadCategories();
  }

  public CategoryFragmentListener (CategoryFragment fragment, int which) {
    this.fragment = fragment;
  }
}
