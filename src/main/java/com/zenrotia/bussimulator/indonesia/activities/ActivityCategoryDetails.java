/*
 * Lists the mods of one category, passed in through the launching intent, in a RecyclerView that
 * fills page by page. loadPage clears the failed and empty views. It then shows either the refresh
 * spinner (page 1) or an adapter loading marker (later pages), and posts a LoadWallpapersTask to
 * the main looper. addMods hands a fetched list to the adapter, and showLoadError records a failed
 * page. Pull-to-refresh, load-more and item clicks go to CategoryListener instances told apart by
 * their integer argument. The search, sort and retry buttons go to ViewClickListener instances in
 * the same way.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.callbacks.CallbackMod;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;

import retrofit2.Call;

import app.adapter.ModAdapter;
import app.handlers.CategoryListener;
import app.handlers.LoadWallpapersTask;
import app.handlers.RefreshRunnable;
import app.handlers.ViewClickListener;
import app.database.ModDatabase;

import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryDetails extends AppCompatActivity {

    public ShimmerFrameLayout shimmerLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ModAdapter adapter;
    public RecyclerView recyclerView;
    public SharedPref sharedPref;
    public ModDatabase contentHelper;

    public List<Mod> mods = new ArrayList<>();
    public Kategori category;
    public AdsPref adsPref;
    public String selectedSort;
    public AdsManager adsManager;
    /**
     * Passed to the ModAdapter constructor in onCreate; the reassignment to 3 comes after the
     * adapter has already received the value.
     */
    public int spanCount = 3;
    public int totalCount = 0;
    /**
     * Page whose load last failed, written by showLoadError; stays 0 until a failure happens.
     */
    public int failedPage = 0;
    /**
     * Cancelled in onDestroy only when set and already executed; null means there is nothing to
     * cancel.
     */
    public Call<CallbackMod> ongoingCall = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormatUtils.initWindow(this);
        sharedPref = new SharedPref(this);
        adsPref = new AdsPref(this);
        if (sharedPref.getIsDarkTheme()) {
            FormatUtils.applyDarkTheme(this);
        } else { FormatUtils.applyLightTheme(this); }
        setContentView(R.layout.activity_category_details);
        FormatUtils.applyLayoutSettings(this);

        contentHelper = new ModDatabase(this);

        sharedPref.setDefaultSortWallpaper();
        // The category must arrive as a Serializable extra under "key.EXTRA_OBJC", because its
        // name is dereferenced for the toolbar title below.
        category = (Kategori) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        // inisialisasi ads
        adsManager = new AdsManager(this);
        adsManager.loadBannerAd(adsPref.getBannerAdStatusCategoryDetail());
        adsManager.loadInterstitialAd(adsPref.getInterstitialAdClickWallpaper(), adsPref.getInterstitialAdInterval());

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        shimmerLayout = findViewById(R.id.shimmer_view_container);
        View viewShimmer2Columns = (View) findViewById(R.id.view_shimmer_2_columns);
        View viewShimmer3Columns = (View) findViewById(R.id.view_shimmer_3_columns);
        View viewShimmer2ColumnsSquare = (View) findViewById(R.id.view_shimmer_2_columns_square);
        View viewShimmer3ColumnsSquare = (View) findViewById(R.id.view_shimmer_3_columns_square);
        // Only the placeholder matching the saved column count is made visible: 3 picks the
        // three-column shimmer and any other value picks the two-column one. The square variants
        // are looked up but not shown here.
        if (sharedPref.getWallpaperColumns() == 3) {
            viewShimmer3Columns.setVisibility(View.VISIBLE);
        } else {
            viewShimmer2Columns.setVisibility(View.VISIBLE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The layout manager has one span, and the column count reaches ModAdapter separately
        // through spanCount.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        adapter = new ModAdapter(this, recyclerView, mods, spanCount);
        spanCount = 3;
        recyclerView.setAdapter(adapter);
        // Item clicks, load-more requests and pull-to-refresh each get a CategoryListener bound to
        // this activity, distinguished by mode 0, 1 or 2.
        adapter.clickListener = new CategoryListener(this,0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }
        });
        adapter.loadMoreListener = new CategoryListener(this,1);
        swipeRefresh.setOnRefreshListener(new CategoryListener(this,2));
        // The load itself is posted, so it runs only after onCreate has finished and the toolbar
        // below is in place.
        loadPage(1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (sharedPref.getIsDarkTheme()) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorToolbarDark));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        TextView tvTitle= findViewById(R.id.title_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Appending an empty string makes the name a String, giving "null" when the name field
            // is null.
            tvTitle.setText(category.kategori_name +"");
        }

        findViewById(R.id.btn_search).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.btn_sort).setOnClickListener(new ViewClickListener(this, 1));        }

    public final void loadPage(int pagetoLoad) {

        setFailedState(false, "");
        setNoItemState(false);
        // Page 1 replaces the whole list, so the refresh spinner is used. Later pages keep the
        // visible items and only add a loading marker to the adapter.
        if (pagetoLoad == 1) {
            setLoading(true);
        } else {
            adapter.showLoadingMarker();
        }

        // A zero delay still defers LoadWallpapersTask to a later pass of the main message queue
        // rather than running it inside the caller.
        new Handler(Looper.getMainLooper()).postDelayed(new LoadWallpapersTask(this, pagetoLoad), 0);
    }

    public final void addMods(List<Mod> modsnew) {
        // insertMods is used only when native ads in the list are enabled (value not 0) and the ad
        // type is not "unity"; every other case appends. Example: setting 1 with type "unity"
        // appends, and setting 0 always appends.
        if (adsPref.getNativeAdWallpaperList() != 0) {
            if (adsPref.getAdType().equals("unity")) {
                adapter.appendMods(modsnew);
            } else {
                adapter.insertMods(modsnew);
            }
        } else {
            adapter.appendMods(modsnew);
        }
    }
    /**
     * The page is kept in failedPage; loading markers are dropped before the error view replaces
     * the list.
     */
    public final void showLoadError(int page) {
        this.failedPage = page;
        adapter.removeLoadingMarkers();
        setLoading(false);
        // Both connectivity branches set the same failed_text message.
        if (FormatUtils.isConnected(this)) {
            setFailedState(true, getString(R.string.failed_text));
        } else {
            setFailedState(true, getString(R.string.failed_text));
        }
    }

    /**
     * Switches between the list and the failed layout. The message is written even when hiding,
     * which is why loadPage passes an empty string. The retry button's ViewClickListener (mode 2)
     * is attached again on every call.
     */
    public final void setFailedState(boolean value, String message) {
        View lyt_parent = findViewById(R.id.lyt_failed);
        TextView failedMessage = findViewById(R.id.failed_message);
        failedMessage.setText(message);
        if (value) {
            recyclerView.setVisibility(View.GONE);
            lyt_parent.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_parent.setVisibility(View.GONE);
        }

        View btnFailedRetry = findViewById(R.id.failed_retry);
        btnFailedRetry.setOnClickListener(new ViewClickListener(this,2));
    }

    /**
     * Both this and setFailedState write the RecyclerView's visibility, so whichever runs last
     * decides whether the list shows.
     */
    public final void setNoItemState(boolean value) {
        View lyt_parent = findViewById(R.id.lyt_no_item);
        TextView noItemMessage = findViewById(R.id.no_item_message);
        noItemMessage.setText(R.string.msg_no_item);
        if (value) {
            recyclerView.setVisibility(View.GONE);
            lyt_parent.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Turning loading on is posted to swipeRefresh through RefreshRunnable, so it takes effect on
     * a later pass. Turning it off acts at once and also hides and stops the shimmer, which a
     * later true does not bring back.
     */
    public final void setLoading(boolean value) {
        if (value) {
            swipeRefresh.post(new RefreshRunnable(this, value));
        } else {
            swipeRefresh.setRefreshing(value);
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

      @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the spinner and shimmer before any pending call is cancelled.
        setLoading(false);
        // A call is cancelled only if it has already been executed.
        if (ongoingCall != null && ongoingCall.isExecuted()) {
            ongoingCall.cancel();
        }
        shimmerLayout.stopShimmer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button, enabled in onCreate, uses the same back handling as the system
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
