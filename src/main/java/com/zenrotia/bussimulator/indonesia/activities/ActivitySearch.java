/*
 * searchPage starts a mod page: it resets the panels and posts a SearchRunnable with the page and
 * query. The ModSearchCallback made in loadWallpapers sets totalCount and adds the page, which
 * loadNextPage checks against the adapter's count. runSearch fetches categories in a single
 * request. Both paths share the spinner, the no-item and failed panels, and handleFailure.
 * categoryMode, set by the two switch methods, decides which search the retry button repeats.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.databases.prefs.SharedPref;
import com.zenrotia.bussimulator.indonesia.models.Kategori;
import com.zenrotia.bussimulator.indonesia.models.Mod;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;

import app.adapter.CategoryAdapter;
import app.adapter.ModAdapter;
import app.adapter.SearchHistoryAdapter;
import app.api.ApiServiceFactory;
import app.handlers.CategorySearchCallback;
import app.handlers.ModSearchCallback;
import app.handlers.SearchAdapterListener;
import app.handlers.SearchClickListener;
import app.handlers.SearchRadioListener;
import app.handlers.SearchRunnable;
import app.handlers.SearchTextWatcher;
import app.handlers.SearchTouchListener;
import app.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches mods (paged) or categories, as the radio buttons choose; every query searched goes into
 * the suggestions.
 */
public class ActivitySearch extends AppCompatActivity {
    public EditText searchField;
    public View suggestionLayout;
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView wallpaperList;
    public RecyclerView categoryList;
    public RecyclerView suggestionList;
    public List<Mod> wallpapers = new ArrayList<>();
    public ModAdapter wallpaperAdapter;
    public CategoryAdapter categoryAdapter;
    public SearchHistoryAdapter suggestionAdapter;
    public SharedPref sharedPref;
    public AdsPref adsPref;
    public AdsManager adsManager;
    /**
     * The server-side total for the current query, taken from the latest ModSearchCallback; 0
     * until one arrives.
     */
    public int totalCount = 0;
    /**
     * The page searchPage last asked for. It is set before the request, so after a failure it
     * still names the page that failed.
     */
    public int currentPage = 1;
    /**
     * True after switchToCategoryView, false after switchToWallpaperView; showFailed reads it when
     * wiring retry.
     */
    public boolean categoryMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);
        // The theme is applied before setContentView so the layout inflates under it.
        FormatUtils.applyTheme(this);
        setContentView(R.layout.activity_search);
        adsPref = new AdsPref(this);
        adsManager = new AdsManager(this);
        // Ad settings are read from AdsPref, the stored config, not fetched here.
        adsManager.loadBannerAd(adsPref.getBannerAdStatusSearch());
        adsManager.loadInterstitialAd(adsPref.getInterstitialAdClickWallpaper(), adsPref.getInterstitialAdInterval());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(FormatUtils.toolbarColor(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        searchField = findViewById(R.id.et_search);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnTouchListener(new SearchTouchListener(this));
        findViewById(R.id.bt_clear).setOnClickListener(new SearchClickListener(this, 0));

        // One SearchAdapterListener of kind 0 handles mod clicks, the mod list's load-more and
        // category clicks.
        SearchAdapterListener listener = new SearchAdapterListener(this, 0);
        wallpaperList = findViewById(R.id.recyclerViewWallpaper);
        wallpaperList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        wallpaperAdapter = new ModAdapter(this, wallpaperList, wallpapers, 3);
        wallpaperAdapter.clickListener = listener;
        wallpaperAdapter.loadMoreListener = listener;
        wallpaperList.setAdapter(wallpaperAdapter);

        categoryList = findViewById(R.id.recyclerViewCategory);
        categoryList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The category adapter starts empty; runSearch empties its categories list before each
        // search.
        categoryAdapter = new CategoryAdapter(this, new ArrayList<Kategori>(), 3);
        categoryAdapter.clickListener = listener;
        categoryList.setAdapter(categoryAdapter);

        suggestionLayout = findViewById(R.id.lyt_suggestion);
        suggestionList = findViewById(R.id.recyclerSuggestion);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new SearchRadioListener(this));
        // The listener is attached before check so this first selection reaches it too. A
        // "wallpaper" extra opens on mods; anything else, including no extra, opens on categories.
        radioGroup.check("wallpaper".equals(getIntent().getStringExtra("key.EXTRA_OBJC")) ? R.id.radio_button_wallpaper : R.id.radio_button_category);
    }

    /**
     * Searches the field's text for mods: page 1 starts a new list, a later page adds to it.
     */
    public void searchPage(int page) {
        // Set before the request; this is the page a retry repeats.
        currentPage = page;
        String query = searchField.getText().toString().trim();
        suggestionLayout.setVisibility(View.GONE);
        showFailed(false);
        showNoItem(false, R.string.msg_no_item);
        // Page 1 is a new search: the query goes into history, the list is emptied and the spinner
        // shows. Later pages keep the list and show the adapter's loading marker instead.
        if (page == 1) {
            new SearchHistoryAdapter(this).addSearchHistory(query);
            wallpaperAdapter.clearMods();
            setLoading(true);
        } else {
            wallpaperAdapter.showLoadingMarker();
        }
        // postDelayed with 0 still defers the request to a later turn of the main loop, after the
        // current callback returns.
        new Handler(Looper.getMainLooper()).postDelayed(new SearchRunnable(this, page, query, 1), 0);
    }

    public void loadWallpapers(int page, String query) {
        // 24 mods per page with three columns, 8 otherwise.
        int count = sharedPref.getWallpaperColumns() == 3 ? 24 : 8;
        // Mods are sorted newest id first; the ordering goes to the API as a text clause.
        ApiServiceFactory.create().searchMods(page, count, query, "ORDER BY g.id DESC").enqueue(new ModSearchCallback(this));
    }

    /**
     * The next page while the server has more mods than the list holds; else the list is complete.
     */
    public void loadNextPage(int page) {
        // Example: with totalCount 30, 24 items and page 1, this asks for page 2. A page of 0, or
        // a list already holding the total, drops the loading markers instead.
        if (totalCount > wallpaperAdapter.getItemCount() && page != 0) {
            searchPage(page + 1);
        } else {
            wallpaperAdapter.removeLoadingMarkers();
        }
    }

    /**
     * With native ads on (and not unity) a page goes in with its ad placeholder.
     */
    public void addMods(List<Mod> mods) {
        if (adsPref.getNativeAdWallpaperList() != 0 && !adsPref.getAdType().equals("unity")) {
            wallpaperAdapter.insertMods(mods);
        } else {
            wallpaperAdapter.appendMods(mods);
        }
    }

    /**
     * Searches the field's text for categories.
     */
    public void runSearch() {
        String query = searchField.getText().toString().trim();
        // Unlike mod search, the query is saved and the list cleared on every call, since
        // categories come in one request with no pages.
        new SearchHistoryAdapter(this).addSearchHistory(query);
        suggestionLayout.setVisibility(View.GONE);
        showFailed(false);
        showCategoryEmpty(false);
        // Cleared in place and the adapter notified, so the adapter keeps the same list object.
        categoryAdapter.categories.clear();
        categoryAdapter.notifyDataSetChanged();
        setLoading(true);
        ApiServiceFactory.create().searchCategories(query).enqueue(new CategorySearchCallback(this));
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.progressBar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showCategoryEmpty(boolean show) {
        showNoItem(show, R.string.no_category_found);
    }

    /**
     * The message is set on every call because the same panel serves mods (msg_no_item) and
     * categories (no_category_found).
     */
    public void showNoItem(boolean show, int message) {
        ((TextView) findViewById(R.id.no_item_message)).setText(message);
        findViewById(R.id.lyt_no_item).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Retry is rewired on every call, including a hide, so it follows categoryMode at the time of
     * the latest call.
     */
    public void showFailed(boolean show) {
        ((TextView) findViewById(R.id.failed_message)).setText(R.string.failed_text);
        findViewById(R.id.lyt_failed).setVisibility(show ? View.VISIBLE : View.GONE);
        // retry repeats the failed search: mods from the failed page, or categories
        findViewById(R.id.failed_retry).setOnClickListener(new SearchClickListener(this, categoryMode ? 2 : 1));
    }

    /**
     * Takes the activity as an argument. It clears both the spinner and any loading marker, so a
     * failed first page and a failed later page end the same way.
     */
    public static void handleFailure(ActivitySearch search) {
        search.setLoading(false);
        search.wallpaperAdapter.removeLoadingMarkers();
        search.showFailed(true);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to use, so nothing is hidden.
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the stored queries, newest first; a tap searches one.
     */
    public void refreshSuggestions() {
        // A new adapter and a kind-1 listener are made on each call; the panel shows only when the
        // adapter has items.
        suggestionAdapter = new SearchHistoryAdapter(this);
        suggestionAdapter.listener = new SearchAdapterListener(this, 1);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionLayout.setVisibility(suggestionAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void switchToCategoryView() {
        // Each switch replaces the editor action listener, so the keyboard action runs only the
        // search of the current mode.
        categoryMode = true;
        searchField.setHint(R.string.hint_search_category);
        searchField.setOnEditorActionListener(new app.handlers.SearchEditorActionListener(this, 0));
    }

    public void switchToWallpaperView() {
        categoryMode = false;
        searchField.setHint(R.string.hint_search_mod);
        searchField.setOnEditorActionListener(new app.handlers.SearchEditorActionListener(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
