/*
 * onCreate loads the banner and interstitial ads from the stored AdsPref config and builds the
 * outer ViewPager with three fragments. It ties the bottom navigation to that pager by menu
 * position, then shows any config dialog. appUpdateManager is created only when the config's
 * in-app update flag is "on", and onResume skips update checks while it is null. Back asks before
 * exiting, and ExitManager ends the app through finishAffinity.
 */
package com.zenrotia.bussimulator.indonesia.activities;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zenrotia.bussimulator.indonesia.R;
import com.zenrotia.bussimulator.indonesia.databases.prefs.AdsPref;
import com.zenrotia.bussimulator.indonesia.utils.AdsManager;
import com.zenrotia.bussimulator.indonesia.utils.CustomTabLayout;

import app.browse.CategoryFragment;
import app.browse.ModFragment;
import app.browse.SettingsFragment;
import app.handlers.DismissClickListener;
import app.handlers.MainActivityEventListener;
import app.handlers.MainDialogClickListener;
import app.handlers.MainExitDialogListener;
import app.handlers.MainNoopDialogListener;
import app.handlers.PageChangeListener;
import app.util.FormatUtils;

/**
 * Three pages under a bottom navigation: home (the four mod lists as tabs), categories and
 * settings. On start it shows the redirect or update dialog that the stored config asks for.
 */
public class MainActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 7;
    /**
     * Passed, with each home tab's sort clause, to ModFragment.newInstance; all four tabs share
     * it.
     */
    public static final String FILTER = "g.id != 'all'";

    public AdsManager adsManager;
    public AdsPref adSet;
    public ExitManager exitManager = new ExitManager();
    public MenuItem selectedMenuItem;
    public BottomNavigationView navigationView;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public AppUpdateManager appUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormatUtils.applyTheme(this);
        setContentView(R.layout.activity_main);
        adSet = new AdsPref(this);
        adsManager = new AdsManager(this);
        adsManager.loadBannerAd(adSet.getBannerAdStatusHome());
        adsManager.loadInterstitialAd(adSet.getInterstitialAdClickWallpaper(), adSet.getInterstitialAdInterval());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(FormatUtils.toolbarColor(this));
        toolbar.setTitle(R.string.app_name);

        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 with three pages keeps every page alive, so switching pages does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new HomeFragment(), new CategoryFragment(), new SettingsFragment()},
                new CharSequence[]{getString(R.string.app_name), getString(R.string.title_nav_category), getString(R.string.title_nav_setting)}));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        navigationView = findViewById(R.id.navigation);
        // Finds the tapped item's index in the menu and shows the page at that index, so menu
        // order must match the fragment array. Returning true marks the item as selected.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    viewPager.setCurrentItem(i);
                }
            }
            return true;
        });

        showConfigDialog();
        if (adSet.getInapUpdate().equals("on")) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        }
    }

    /**
     * With in-app updates on, asks Play each time the screen shows: an update that is available,
     * and not yet downloading, starts the flexible flow; one already downloaded is offered for
     * install.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            // Two separate info requests: this one starts the flow when an update is available,
            // and the second passes its info to MainActivityEventListener.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        // With FLEXIBLE the user keeps using the app while the download runs;
                        // REQUEST_CODE identifies the flow's result.
                        appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityEventListener(this));
        }
    }

    /**
     * A redirect comes first; else a minimum version above this one forces an update; else a newer
     * version offers one.
     */
    public void showConfigDialog() {
        int versionCode;
        // Without its own package info there is no version to compare, so no dialog is shown.
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so back or an outside tap cannot skip it; a button is the only way out.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        // Example with versionCode 10: a minimum of 12 shows the forced update. A minimum of 8
        // with latest 11 shows the optional one. A minimum of 8 with latest 10 shows nothing, as
        // an equal version is not newer.
        if (adSet.getRedirectStatus().equals("on")) {
            builder.setTitle(R.string.title_redirect);
            builder.setMessage(adSet.getRedirectMsg());
            // The number given to MainDialogClickListener picks the action: 1 and 2 for redirect,
            // 3 and 4 for the forced update, 0 for the optional one.
            builder.setPositiveButton(R.string.dialog_option_open, new MainDialogClickListener(this, 1));
            builder.setNegativeButton(R.string.dialog_option_exit, new MainDialogClickListener(this, 2));
        } else if (adSet.getMinUpdateVer() > versionCode) {
            builder.setTitle(R.string.title_update);
            builder.setMessage(adSet.getMinUpdateMsg());
            builder.setPositiveButton(R.string.dialog_option_update, new MainDialogClickListener(this, 3));
            builder.setNegativeButton(R.string.dialog_option_exit, new MainDialogClickListener(this, 4));
        } else if (adSet.getUpdateVer() > versionCode) {
            builder.setTitle(R.string.title_update);
            builder.setMessage(adSet.getUpdateMsg());
            builder.setPositiveButton(R.string.dialog_option_update, new MainDialogClickListener(this, 0));
            // Nothing records a refusal here, so the optional update is offered again every time
            // onCreate runs.
            builder.setNegativeButton(R.string.dialog_option_later, DismissClickListener.INSTANCE);
        } else {
            return;
        }
        builder.show();
    }

    /**
     * An in-app update has been downloaded: offer to install it.
     */
    public static void onEventReceived(MainActivity activity) {
        // This needs appUpdateManager, which is set only when in-app updates are on.
        // LENGTH_INDEFINITE keeps the bar until it is acted on or dismissed, and completeUpdate
        // installs the downloaded update and restarts the app.
        Snackbar snackbar = Snackbar.make(activity.viewPager, R.string.msg_update_downloaded, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.option_restart, v -> activity.appUpdateManager.completeUpdate());
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; yes in the exit dialog goes through MainExitDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_exit);
        builder.setMessage(R.string.msg_exit);
        builder.setPositiveButton(R.string.dialog_option_yes, new MainExitDialogListener(this));
        builder.setNegativeButton(R.string.dialog_option_no, new MainNoopDialogListener(this));
        builder.show();
    }

    /**
     * Ends the app from the exit dialog.
     */
    public class ExitManager {
        public void close() {
            // finishAffinity closes this activity and every activity below it in the task with the
            // same affinity, not only MainActivity.
            finishAffinity();
        }
    }

    /**
     * The home page: the four mod lists, in the order ModCallback caches them, as tabs.
     */
    public static class HomeFragment extends Fragment {
        /**
         * Uses the child fragment manager because its pages live inside a fragment rather than
         * directly in the activity.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_home, container, false);
            ViewPager pager = view.findViewById(R.id.pager_home);
            // With four tabs, a limit of 3 keeps every tab within reach of the current one, so
            // none is destroyed when switching.
            pager.setOffscreenPageLimit(3);
            // Each tab is the same ModFragment given a different clause; the featured one adds a
            // condition before its ordering.
            pager.setAdapter(new PagesAdapter(getChildFragmentManager(),
                    new Fragment[]{
                            ModFragment.newInstance("ORDER BY g.id DESC", FILTER),
                            ModFragment.newInstance("AND g.featured = 'yes' ORDER BY g.last_update DESC", FILTER),
                            ModFragment.newInstance("ORDER BY g.view_count DESC", FILTER),
                            ModFragment.newInstance("ORDER BY RAND()", FILTER)},
                    new CharSequence[]{getString(R.string.menu_recent), getString(R.string.menu_featured),
                            getString(R.string.menu_popular), getString(R.string.menu_random)}));
            ((CustomTabLayout) view.findViewById(R.id.tab_layout)).setViewPager(pager);
            return view;
        }
    }

    /**
     * Serves fragments built up front from the arrays; pages and titles are indexed by the same
     * position and must have the same length.
     */
    public static class PagesAdapter extends FragmentPagerAdapter {
        public final Fragment[] pages;
        public final CharSequence[] titles;

        public PagesAdapter(FragmentManager fragmentManager, Fragment[] pages, CharSequence[] titles) {
            // Only the page on screen reaches the resumed state; the others stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pages = pages;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when its fragment manager holds no
            // fragment for it, and otherwise reuses the one it has.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
