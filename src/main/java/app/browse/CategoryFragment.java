/*
 * Shows a single-column list of categories with pull-to-refresh, a shimmer placeholder while
 * loading, and separate empty and failure layouts. onCreateView builds the views and adapter,
 * wires CategoryFragmentListener for item clicks and refresh, then calls loadCategories.
 * loadCategories resets the state views and posts a CategoriesOrThemeRunnable to the main thread.
 * CategoryCallback later writes into the adapter, the database and the state methods here, so
 * those fields must be set before any request returns.
 */
package app.browse;

import retrofit2.Call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CategoryAdapter;
import app.handlers.DialogClickListener;
import app.handlers.RefreshRunnable;
import app.database.ModDatabase;
import app.tasks.CategoriesOrThemeRunnable;
import app.util.FormatUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackKategori;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
  /**
   * CategoryCallback replaces adapter.categories directly and calls notifyDataSetChanged itself.
   */
  public CategoryAdapter adapter;
  public LinearLayout parentView;
  public RecyclerView recyclerView;
  public SwipeRefreshLayout swipeRefresh;
  public ShimmerFrameLayout shimmerLayout;
  /**
   * Shared with CategoryCallback, which rewrites and reads tbl_category through it.
   */
  public ModDatabase database;
  public View rootView;
  /**
   * Kept so onDestroy() can cancel a request that is still running. It is null until a request is stored
   * here.
   */
  public Call<CallbackKategori> call = null;
  public SharedPref sharedPref;
  public int columnCount = 3;
  
  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_category, container, false);
    database = new ModDatabase(getActivity());
    sharedPref = new SharedPref(getActivity());
    new AdsPref(getActivity());
    new AdsManager(getActivity());
    
    parentView = (LinearLayout) rootView.findViewById(R.id.parent_view);
    
    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);

    if (sharedPref.getIsDarkTheme()) {
      parentView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundDark));
    }
    else {
      parentView.setBackgroundColor(getResources().getColor(R.color.colorBackgroundLight));
    }
    
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    // A staggered grid with one span lays items out as a plain vertical list; columnCount goes to
    // the adapter, not to this layout manager.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setHasFixedSize(true);

    adapter = new CategoryAdapter(getActivity(), new ArrayList<Kategori>(), this.columnCount);
    columnCount = 3;
    recyclerView.setAdapter(adapter);

    adapter.clickListener = new CategoryFragmentListener(this, 0);

    swipeRefresh.setOnRefreshListener(new CategoryFragmentListener(this, 1));

    loadCategories();

    return rootView;
  }

  @Override
  public void onDestroy () {
    super.onDestroy();
    setRefreshing(false);
    
    // isExecuted is true once the call has been enqueued, so a call never started is left alone; a
    // cancelled call reaches CategoryCallback.onFailure with isCanceled() true, which suppresses
    // the error view.
    if (call != null && call.isExecuted()) {
      call.cancel();
    }
    shimmerLayout.stopShimmer();
    
  }

  public final void loadCategories () {
    showFailedState(false, "");
    setRefreshing(true);
    showEmptyState(false);
    // Even with zero delay the runnable waits for a later main-thread message, so it runs after
    // onCreateView has returned the view.
    Handler handler = new Handler(Looper.getMainLooper());
    CategoriesOrThemeRunnable callable = new CategoriesOrThemeRunnable(this);
    handler.postDelayed(callable, 0);
  }

  public final void showFailedState (boolean show, String message) {
    View lyt_failed = rootView.findViewById(R.id.lyt_failed_category);
    ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
    if (show) {
      // The list and the failure layout are never shown together.
      recyclerView.setVisibility(View.GONE);
      lyt_failed.setVisibility(View.VISIBLE);
    }
    else {
      recyclerView.setVisibility(View.VISIBLE);
      lyt_failed.setVisibility(View.GONE);
    }
    // The retry listener is replaced with a new one on every call.
    rootView.findViewById(R.id.failed_retry).setOnClickListener(new DialogClickListener(this));
  }

  public final void showEmptyState (boolean show) {
    final View lyt_no_item = rootView.findViewById(R.id.lyt_no_item_category);
    ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_category_found);
    
    if (show) {
      recyclerView.setVisibility(View.GONE);
      lyt_no_item.setVisibility(View.VISIBLE);
    }
    else {
      recyclerView.setVisibility(View.VISIBLE);
      lyt_no_item.setVisibility(View.GONE);
    }
    
  }

  /**
   * Turning on goes through swipeRefresh.post with a RefreshRunnable and so takes effect on a
   * later pass of the UI thread. Turning off acts at once and also hides and stops the shimmer.
   */
  public final void setRefreshing (boolean refreshing) {
    if (!refreshing) {
      swipeRefresh.setRefreshing(refreshing);
      shimmerLayout.setVisibility(View.GONE);
      shimmerLayout.stopShimmer();
    }
    else {
      swipeRefresh.post(new RefreshRunnable(this, refreshing));
    }
  }

  /**
   * Ends refreshing before showing the failure layout with the failed_text message, so neither the
   * spinner nor the shimmer stays over the error.
   */
  public static void showLoadError (CategoryFragment fragment) {
    fragment.setRefreshing(false);
    if (FormatUtils.isConnected(fragment.getActivity())) {
      fragment.showFailedState(true, fragment.getString(R.string.failed_text));
    }
    else {
      fragment.showFailedState(true, fragment.getString(R.string.failed_text));
    }
  }
}
