/*
 * Shows a paged list of mods for one order and filter, with pull-to-refresh, load-more and a
 * shimmer placeholder. newInstance stores order and filter in the arguments, and onCreate reads
 * them back. onCreateView builds the views, wires three WallpaperListener instances for item
 * click, load-more and refresh, then loads page 1. loadPage posts a LoadWallpapersTask to the main
 * thread, after which ModCallback feeds results to bindMods or showFailure and stores totalCount.
 */
package app.browse;

import retrofit2.Call;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ModAdapter;
import app.handlers.DialogClickListener;
import app.handlers.LoadWallpapersTask;
import app.handlers.RefreshRunnable;
import app.database.ModDatabase;
import app.util.FormatUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Mod;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class ModFragment extends Fragment {
  public int columnCount = 3;
  /**
   * showFailure sets this to the page that failed.
   */
  public int currentPage = 0;
  /**
   * Set from count_total by ModCallback; WallpaperListener.onLoadMore stops paging once the
   * adapter holds this many items.
   */
  public int totalCount = 0;
  /**
   * The adapter receives this list, and WallpaperListener.onModClick reads positions from it.
   */
  public List<Mod> mods = new ArrayList<>();
  public ShimmerFrameLayout shimmerLayout;
  public SwipeRefreshLayout swipeRefresh;
  public String filter;
  public String order;
  public ModAdapter adapter;
  public View rootView;
  public SharedPref sharedPref;
  public RecyclerView recyclerView;
  public AdsPref adsPref;
  /**
   * onDestroy and WallpaperListener.onRefresh cancel it only when it is non-null and already
   * executed.
   */
  public Call<CallbackMod> call = null;
  public ModDatabase database;

  /**
   * Factory that stores order and filter under the keys "order" and "filter". onCreate() reads back the
   * same keys.
   */
  public static ModFragment newInstance (String order, String filter) {
    ModFragment fragment = new ModFragment();
    Bundle args = new Bundle();
    args.putString("order", order);
    args.putString("filter", filter);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle b = getArguments();
    // Without arguments, order and filter become empty strings; an empty order matches no cache
    // table in ModCallback.
    this.order = (b != null) ? b.getString("order") : "";
    b = getArguments();
    this.filter = (b != null) ? b.getString("filter") : "";
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

    setHasOptionsMenu(true);

    // allow network and disk access on the main thread
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    database = new ModDatabase(getActivity());
    sharedPref = new SharedPref(getActivity());
    adsPref = new AdsPref(getActivity());
    new AdsManager(getActivity());
    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
    shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
    View shimmer_view_2_columns = rootView.findViewById(R.id.view_shimmer_2_columns);
    View shimmer_view_3_columns = rootView.findViewById(R.id.view_shimmer_3_columns);
    rootView.findViewById(R.id.view_shimmer_2_columns_square);
    rootView.findViewById(R.id.view_shimmer_3_columns_square);
    // Only the shimmer matching the saved column setting is made visible: 3 shows the three-column
    // view, and any other value shows the two-column view.
    if (sharedPref.getWallpaperColumns() == 3) {
      shimmer_view_3_columns.setVisibility(View.VISIBLE);
    }
    else {
      shimmer_view_2_columns.setVisibility(View.VISIBLE);
    }
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setHasFixedSize(true);
    adapter = new ModAdapter(getActivity(), recyclerView, mods, this.columnCount);
    columnCount = 3;
    recyclerView.setAdapter(adapter);
    adapter.clickListener = new WallpaperListener(this, 0);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      
      @Override
      public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
      }
      
    });
    adapter.loadMoreListener = new WallpaperListener(this, 1);
    swipeRefresh.setOnRefreshListener(new WallpaperListener(this, 2));
    // Loading page 1 first means a successful response recreates this order's cache table.
    loadPage(1);
    return rootView;
  }

  @Override
  public void onDestroy () {
    super.onDestroy();
    setRefreshing(false);
    if (call != null && call.isExecuted()) {
      call.cancel();
    }
    shimmerLayout.stopShimmer();
  }

  @Override
  public void onDestroyView () {
    super.onDestroyView();
  }

  public final void bindMods (List<Mod> mods) {
    // A non-zero native ad setting selects the adapter's insertMods, and zero selects appendMods;
    // WallpaperListener.onLoadMore branches on the same preference.
    if (adsPref.getNativeAdWallpaperList() != 0) {
      adapter.insertMods(mods);
    }
    else {
      adapter.appendMods(mods);
    }

  }

  /**
   * Removes the adapter's loading markers before showing the failure layout, so a failed later
   * page leaves no marker in the list.
   */
  public final void showFailure (int page) {
    currentPage = page;
    adapter.removeLoadingMarkers();
    setRefreshing(false);
    if (FormatUtils.isConnected(getActivity())) {
      showErrorState(true, getString(R.string.failed_text));
    }
    else {
      showErrorState(true, getString(R.string.failed_text));
    }
  }

  public void loadPage (int page) {
    showErrorState(false, "");
    showEmptyState(false);
    
    // For example, loadPage(1) turns on the swipe spinner, while loadPage(3) adds a loading marker
    // to the adapter instead.
    if (page == 1) {
      setRefreshing(true);
    }
    else {
      adapter.showLoadingMarker();
    }

    Handler handler = new Handler(Looper.getMainLooper());
    LoadWallpapersTask callable = new LoadWallpapersTask(this, page);
    // Zero delay still defers the task to a later main-thread message, after this call returns.
    handler.postDelayed(callable, 0);
  }

  public final void showErrorState (boolean show, String message) {
    View lyt_failed = rootView.findViewById(R.id.lyt_failed);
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

    // The retry listener is replaced with a new one on each call.
    rootView.findViewById(R.id.failed_retry).setOnClickListener(new DialogClickListener(this));
  }

  public final void showEmptyState (boolean show) {
    View lyt_no_item = rootView.findViewById(R.id.lyt_no_item);
    ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.msg_no_item);
    if (show) {
      recyclerView.setVisibility(View.GONE);
      lyt_no_item.setVisibility(View.VISIBLE);
    }
    else {
      recyclerView.setVisibility(View.VISIBLE);
      lyt_no_item.setVisibility(View.GONE);
    }

  }

  public final void setRefreshing (boolean refreshing) {
    if (!refreshing) {
      swipeRefresh.setRefreshing(false);
      shimmerLayout.setVisibility(View.GONE);
      shimmerLayout.stopShimmer();
    }
    else {
      // Turning on is posted through swipeRefresh with a RefreshRunnable, so it happens later on
      // the UI thread. Turning off is immediate and also hides and stops the shimmer.
      swipeRefresh.post(new RefreshRunnable(this, true));
    }

  }

  @Override
  public void onSaveInstanceState (Bundle outState) {
  }
}
