/*
 * Runs the main screen: a tab strip over a view pager in which each tab is an ActivityHost
 * fragment built from one SocialNetwork record, and the toolbar, status bar, app bar and floating
 * button take the selected record's colors. onCreate loads the records from TabStorage, or uses
 * the default networks when nothing is stored, then builds fragments and custom tab views and
 * wires up the drawer and the NavigationMenu button. Drawer items and button callbacks both lead
 * to the same tab actions. pageInfos, the adapter's fragment and title lists and the tab views
 * stay index-aligned, and the manager dialog edits backup copies that onConfirmClick writes back.
 * onStop saves each fragment's current URL into its record and replaces the stored records.
 */
package com.dalbefen.qsn.activity;

import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nightonke.boommenu.BoomMenuButton;
import com.dalbefen.qsn.R;
import com.dalbefen.qsn.activity.settings.SettingsActivity;
import com.dalbefen.qsn.adapter.TabPagerAdapter;
import com.dalbefen.qsn.data.IconHelper;
import com.dalbefen.qsn.data.SocialNetworkRepository;
import com.dalbefen.qsn.database.TabStorage;
import com.dalbefen.qsn.dialog.AboutDialog;
import com.dalbefen.qsn.dialog.AddSocialNetworkDialog;
import com.dalbefen.qsn.dialog.AdsDialog;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.dalbefen.qsn.dialog.ColorUtils;
import com.dalbefen.qsn.dialog.NavigationMenu;
import com.dalbefen.qsn.dialog.NetworkUtils;
import com.dalbefen.qsn.dialog.SocialNetworkManagerDialog;
import com.dalbefen.qsn.dialog.SocialNetworkSettingsDialog;
import com.dalbefen.qsn.dialog.SystemUtils;
import com.dalbefen.qsn.dialog.toast.AchievementToast;
import com.dalbefen.qsn.fragment.ActivityHost;
import com.dalbefen.qsn.model.SocialNetwork;
import com.dalbefen.qsn.navigation.NavButtonDialog;

import java.util.ArrayList;

/**
 * Registers itself as the listener for every dialog and menu it opens, so their results come back
 * through the callback methods below.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TabLayout.OnTabSelectedListener,
        AddSocialNetworkDialog.OnNetworkAddedListener,
        SocialNetworkManagerDialog.CancelClickListener,
        SocialNetworkManagerDialog.ConfirmClickListener,
        SocialNetworkSettingsDialog.SettingsConfirmListener,
        NavigationMenu.NavigationMenuListener{

    private FragmentManager fragmentManager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Public static, so it can be reached without an instance; each onCreate overwrites it with
     * the new activity's view.
     */
    public static TabLayout tabLayout;
    private ViewPager viewPager;
    private TabStorage pageStore;
    /**
     * Open networks in tab order; index i is the record for adapter fragment i and tab i, and
     * every tab method relies on that alignment.
     */
    private ArrayList<SocialNetwork> pageInfos;
    /**
     * Working copies that openTabManager fills and hands to SocialNetworkManagerDialog; only
     * onConfirmClick copies them back into the live lists.
     */
    private ArrayList<SocialNetwork> backupPageInfos;
    private ArrayList<ActivityHost> backupFragments;
    private ArrayList<String> backupTitles;
    private Context context;
    /**
     * Also used as the offscreen page limit, so every tab's fragment stays alive.
     */
    private int pageCount;
    /**
     * Tab whose colors are on screen, used as the start color of the next color animation; -1 once
     * that tab has been removed.
     */
    private int currentPosition;
    /**
     * Tab that the tab actions (back, reload, settings and so on) act on; -1 means there is no
     * tab, and each action checks this before indexing.
     */
    private int selectedPosition;
    public static Toolbar toolbar;
    private AppBarLayout appBarLayout;
    public static BoomMenuButton boomMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());
        setContentView(R.layout.activity_main);

        context = getApplicationContext();
        // The launch counter rises only on a fresh start, not when the activity is recreated with
        // a saved bundle, and only while the ads preference is on.
        if (savedInstanceState == null) {
            if(AppPreferences.isShowOaaAds(context)) {
                AppPreferences.setTimesOpenApplication(context, AppPreferences.getTimesOpenApplication(context) + 1);
            }
        }

        /*
         *Show OAA ads.
         */
        if (AppPreferences.isShowOaaAds(context)) {
            // When the launch count reaches the threshold, the ad dialog opens only if its country
            // code equals "VNM"; that branch resets the count to 0 so the cycle restarts, and
            // otherwise the count keeps growing.
            if (AppPreferences.getTimesOpenApplication(context) >= AppPreferences.getTimesShowOaaAds(context)) {
                AdsDialog adsDialog = new AdsDialog(MainActivity.this);
                if (adsDialog.getCountryCode().equals("VNM")) {
                    AppPreferences.setTimesOpenApplication(context, 0);
                    adsDialog.show();
                }
            }
        }

        // The first child of the content frame is the root of activity_main, used as the snackbar
        // anchor.
        ViewGroup contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Falls back to a snackbar whenever the custom toast is not allowed.
            if (!AchievementToast.canShow(context)) {
                NetworkUtils.showNoNetworkSnackbar(contentView, context);
            } else {
                AchievementToast
                        .create(context,
                                getResources().getString(R.string.network_no_conection),
                                getResources().getString(R.string.network_title_tap_to_setting),
                                SystemUtils.loadDrawable(context, R.drawable.ic_toast_no_network, R.drawable.ic_vector_toast_no_network),
                                "#FFFFFF",
                                "#000000",
                                "#80000000", 5000)
                        .show();
            }
        }

        pageInfos = new ArrayList<>();
        backupPageInfos = new ArrayList<>();
        backupFragments = new ArrayList<>();
        backupTitles = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar);
        tabLayout = findViewById(R.id.tabs);
        boomMenuButton = findViewById(R.id.bmb);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("Quick Social Network");

        // Stored records fill pageInfos in place; when storage yields none, the list is replaced
        // with the default networks.
        pageStore = new TabStorage(context, null);
        pageStore.loadPageInfos(pageInfos);
        if (pageInfos.isEmpty()) {
            pageInfos = SocialNetworkRepository.getDefaultNetworks();
        }

        viewPager = findViewById(R.id.viewpager);
        fragmentManager = getSupportFragmentManager();
        // The adapter is built after pageInfos is final because setupTabs reads it straight away.
        pagerAdapter = new TabPagerAdapter(this, fragmentManager, tabLayout, viewPager);
        setupTabs(viewPager);
        //Add navigation button

        NavigationMenu navigationMenu = new NavigationMenu(boomMenuButton, context);
        navigationMenu.setListener(this);
        navigationMenu.setDraggable(AppPreferences.isDraggableNavButton(context));
        // Colors start from the primary color and move to the first record's colors, the same
        // change onTabSelected makes when entering tab 0 from the start state.
        if (pageInfos.size() > 0) {
            selectedPosition = 0;
            ColorUtils.animateTabLayoutColor(tabLayout, getResources().getString(R.string.colorPrimary), pageInfos.get(selectedPosition).getColor());
            ColorUtils.animateToolbarColor(toolbar, getResources().getString(R.string.colorPrimary), pageInfos.get(selectedPosition).getColor());
            ColorUtils.setStatusBarColor(MainActivity.this, pageInfos.get(selectedPosition).getColor());
            ColorUtils.setAppBarColor(appBarLayout, pageInfos.get(selectedPosition).getColor());
            navigationMenu.setNormalColor(pageInfos.get(selectedPosition).getButtonColor());
        } else {
            selectedPosition = -1;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState draws the icon
        // in its current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Adds one fragment per record, attaches the adapter, links the tab strip, and then swaps each
     * tab's view for the custom layout. The custom views have to come after setupWithViewPager,
     * because getTabAt(i) only exists once the tabs have been created from the adapter. An
     * offscreen limit equal to the page count keeps every page loaded while the user switches
     * tabs.
     */
    private void setupTabs(ViewPager viewPager) {
        //Add fragment list to pager adapter
        for (int i = 0; i < pageInfos.size(); i++) {
            addPageFragment(pageInfos.get(i));
        }
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(MainActivity.this);

        if (pageInfos.size() > 0) {
            // With no records, currentPosition keeps its earlier value (0 on first creation).
            currentPosition = 0;
        }
        //Add view tab to tab layout
        for (int i = 0; i < pageInfos.size(); i++) {
            setTabView(
                    pageInfos.get(i).getTitle(),
                    pageInfos.get(i).getSubTitle(),
                    pageInfos.get(i).getIconId(),
                    i);
        }
        pageCount = pageInfos.size();
        viewPager.setOffscreenPageLimit(pageCount);
    }

    /**
     * Builds the fragment's arguments. base_url is always the record's base URL. url is the saved
     * current URL when there is one, so a tab reopens where it was left; for example, a null or
     * empty current URL makes url equal to base_url. The incognito flag is passed along too.
     */
    private void addPageFragment(SocialNetwork page) {
        //Use a bundle to pass data to fragment (initial data to fragment)
        Bundle bundle = new Bundle();
        bundle.putString("base_url", page.getBaseUrl());
        if (page.getCurrentUrl() == null || page.getCurrentUrl().isEmpty()) {
            bundle.putString("url", page.getBaseUrl());
        } else {
            bundle.putString("url", page.getCurrentUrl());
        }
        bundle.putBoolean("incognito", page.isIncognito());
        //Add fragment activity host to view pager adapter
        ActivityHost activityHost = new ActivityHost();
        activityHost.setArguments(bundle);
        // The fragment and its title are appended at the end, so adapter order follows call order.
        pagerAdapter.addFragment(activityHost, page.getTitle());
    }

    /*
     *Set view tab for layout.
     */
    private void setTabView(String title, String subTitle, int iconId, int index) {
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        @SuppressLint("InflateParams") LinearLayout tabLayoutView = (LinearLayout) inflater.inflate(R.layout.custom_tab, null);
        TextView tabTitle = tabLayoutView.findViewById(R.id.txt_tab_title);
        TextView tabSubTitle = tabLayoutView.findViewById(R.id.txt_tab_sub_title);
        ImageView imageView = tabLayoutView.findViewById(R.id.img_tab_icon);
        tabTitle.setText(title);
        tabSubTitle.setText(subTitle);
        // The stored icon id is mapped through IconHelper to a drawable resource, not used as a
        // resource id directly.
        imageView.setImageResource(IconHelper.getIconResource(iconId));
        //noinspection ConstantConditions
        tabLayout.getTabAt(index).setCustomView(tabLayoutView);
    }

    /*
     *Event method for Add new social network dialog.
     */
    @Override
    public void onNetworkAdded(View v, SocialNetwork pageInfo) {
        pagerAdapter.notifyDataSetChanged();
        pageInfos.add(pageInfo);
        addPageFragment(pageInfo);
        pagerAdapter.notifyDataSetChanged();
        //Add view tab to tab layout
        for (int i = 0; i < pageInfos.size(); i++) {
            setTabView(
                    pageInfos.get(i).getTitle(),
                    pageInfos.get(i).getSubTitle(),
                    pageInfos.get(i).getIconId(),
                    i
            );
        }
        pageCount = pageInfos.size();
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setCurrentItem(pageCount - 1);

    }

    @Override
    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    public void onSettingsConfirm(View v, boolean hasChangeUrl) {
        // Only the settings dialog's confirm button acts. Tab views are rebuilt from pageInfos, so
        // changes to the record passed to the dialog show up. When the URL changed, the selected
        // fragment is sent to its record's base URL using the same loadUrl-then-load pair as
        // loadDefaultUrl.
        switch (v.getId()) {
            case R.id.btn_dialog_settings_sn_confirm:
                pagerAdapter.notifyDataSetChanged();
                for (int i = 0; i < pageInfos.size(); i++) {
                    setTabView(
                            pageInfos.get(i).getTitle(),
                            pageInfos.get(i).getSubTitle(),
                            pageInfos.get(i).getIconId(),
                            i
                    );
                }
                if (hasChangeUrl && selectedPosition != -1) {
                    pagerAdapter.getFragments().get(selectedPosition).loadUrl(pageInfos.get(selectedPosition).getBaseUrl());
                    pagerAdapter.getFragments().get(selectedPosition).load();
                }
                break;
        }
    }

    /*
     *Set tab selected.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Animates from the colors of the tab shown before (currentPosition) to the new tab's
        // colors. When currentPosition is -1 or past the end after removals, the animation starts
        // from the primary color instead. Example: going from tab 0 to tab 2 animates
        // pageInfos[0].color to pageInfos[2].color, then currentPosition becomes 2.
        selectedPosition = tab.getPosition();

        if (currentPosition < pageInfos.size() && currentPosition != -1) {
            ColorUtils.animateTabLayoutColor(
                    tabLayout,
                    pageInfos.get(currentPosition).getColor(),
                    pageInfos.get(tab.getPosition()).getColor());
            ColorUtils.animateToolbarColor(
                    toolbar,
                    pageInfos.get(currentPosition).getColor(),
                    pageInfos.get(tab.getPosition()).getColor());
        } else {
            ColorUtils.animateTabLayoutColor(
                    tabLayout,
                    getResources().getString(R.string.colorPrimary),
                    pageInfos.get(tab.getPosition()).getColor());
            ColorUtils.animateToolbarColor(
                    toolbar,
                    getResources().getString(R.string.colorPrimary),
                    pageInfos.get(tab.getPosition()).getColor());
        }
        ColorUtils.setStatusBarColor(MainActivity.this, pageInfos.get(tab.getPosition()).getColor());
        ColorUtils.setAppBarColor(appBarLayout, pageInfos.get(tab.getPosition()).getColor());
        ColorUtils.setBoomMenuColor(context, boomMenuButton, pageInfos.get(tab.getPosition()).getButtonColor());
        currentPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    /*
     ************************************************************************************************************************************
     * Event listener for main activity and tab.
     */
    @Override
    public void onNewTab() {
        showAddTabDialog();
    }

    @Override
    public void onSettings() {
        showTabSettingsDialog();
    }

    @Override
    public void onManager() {
        openTabManager();
    }

    @Override
    public void onReload() {
        reloadTab();
    }

    @Override
    public void onHome() {
        loadDefaultUrl();
    }

    @Override
    public void onBack() {
        goBackInTab();
    }

    @Override
    public void onForward() {
        goForwardInTab();
    }

    @Override
    public void onFirst() {
        goToFirstTab();
    }

    @Override
    public void onLast() {
        goToLastTab();
    }

    public void goBackInTab() {
        // selectedPosition indexes the adapter's fragment list, so the -1 guard stops it from
        // indexing when there are no tabs.
        if (selectedPosition != -1) {
            pagerAdapter.getFragments().get(selectedPosition).goBack();
        }
    }

    public void goForwardInTab() {
        if (selectedPosition != -1) {
            pagerAdapter.getFragments().get(selectedPosition).goForward();
        }
    }

    public void goToFirstTab() {
        // Checks the fragment count rather than selectedPosition, because only the pager position
        // changes here.
        if (pagerAdapter.getFragments().size() > 0) {
            viewPager.setCurrentItem(0);
        }
    }

    public void goToLastTab() {
        // Example: with 4 fragments the pager moves to item 3.
        int count = pagerAdapter.getFragments().size();
        if (count > 0) {
            viewPager.setCurrentItem(count - 1);
        }
    }

    /*
     *Create new tab.
     */
    public void showAddTabDialog() {
        // The dialog's result comes back through onNetworkAdded.
        AddSocialNetworkDialog dialog = new AddSocialNetworkDialog(MainActivity.this);
        dialog.setListener(this);
    }

    public void showTabSettingsDialog() {
        // The dialog gets the live record at selectedPosition, and its confirm comes back through
        // onSettingsConfirm.
        if (selectedPosition != -1) {
            SocialNetworkSettingsDialog dialog = new SocialNetworkSettingsDialog(
                    MainActivity.this, pageInfos.get(selectedPosition));
            dialog.setListener(this);
        } else {
            Toast.makeText(context, "You are not have any tab!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; otherwise it goes back inside the selected tab's page.
        // super is never called, so Back does not finish this activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            goBackInTab();
        }
    }

    /*
     ************************************************************************************************************************************
     * Manager social network dialog.
     */
    public void reloadTab() {
        if (selectedPosition != -1) {
            pagerAdapter.getFragments().get(selectedPosition).reload();
        }
    }

    public void loadDefaultUrl() {
        if (selectedPosition != -1) {
            // Sends the selected tab back to its record's base URL, which is the same URL the
            // fragment is given in addPageFragment when no current URL is saved.
            String defaultUrl = pageInfos.get(selectedPosition).getBaseUrl();
            pagerAdapter.getFragments().get(selectedPosition).loadUrl(defaultUrl);
            pagerAdapter.getFragments().get(selectedPosition).load();
        }
    }

    /**
     * Copies the adapter's fragments and titles and pageInfos into the backup lists, clearing them
     * first so they are reused without keeping old entries. The dialog works only on these copies,
     * which is why onCancelClick needs no undo.
     */
    public void openTabManager() {
        if (!backupFragments.isEmpty()) {
            backupFragments.clear();
        }
        backupFragments.addAll(pagerAdapter.getFragments());

        if (!backupTitles.isEmpty()) {
            backupTitles.clear();
        }
        backupTitles.addAll(pagerAdapter.getTitles());

        if (!backupPageInfos.isEmpty()) {
            backupPageInfos.clear();
        }
        backupPageInfos.addAll(pageInfos);

        SocialNetworkManagerDialog dialog = new SocialNetworkManagerDialog(
                MainActivity.this,
                backupPageInfos,
                backupFragments,
                backupTitles);
        dialog.setConfirmListener(this);
        dialog.setCancelListener(this);
        dialog.show();
    }

    @Override
    public void onCancelClick(View v) {
        // Cancel leaves the live lists exactly as they were, so the dialog's edits to the backups
        // are dropped.
        switch (v.getId()) {
            case R.id.btn_dialog_msn_cancel:
                break;
        }
    }

    @Override
    public void onConfirmClick(View v) {
        // Removes from the adapter each fragment that is no longer in backupFragments, stepping i
        // back after a removal because later items shift down by one. Example: fragments [A,B,C]
        // with backup [C,A] removes B at i=1, then checks C again at i=1. The adapter then
        // receives the backup fragment and title lists.
        switch (v.getId()) {
            case R.id.btn_dialog_msn_confirm:
                ArrayList<ActivityHost> fragments = pagerAdapter.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    if (backupFragments.indexOf(fragments.get(i)) < 0) {
                        pagerAdapter.removeFragment(i);
                        i--;
                    }
                }
                pagerAdapter.restoreFragments(backupFragments);
                pagerAdapter.restoreTitles(backupTitles);
                // pageInfos keeps the same list object and only has its contents replaced, so its
                // indexes match the restored fragments.
                if (!pageInfos.isEmpty()) {
                    pageInfos.clear();
                }
                pageInfos.addAll(backupPageInfos);
                pagerAdapter.notifyDataSetChanged();
                pagerAdapter.suppressNotify = false;
                for (int i = 0; i < pageInfos.size(); i++) {
                    setTabView(
                            pageInfos.get(i).getTitle(),
                            pageInfos.get(i).getSubTitle(),
                            pageInfos.get(i).getIconId(),
                            i
                    );
                }
                pageCount = pageInfos.size();
                viewPager.setOffscreenPageLimit(pageCount);
                // If the tab whose colors were on screen is gone, -1 makes the next onTabSelected
                // animate from the primary color. Example: with 5 tabs, currentPosition 4 and 3
                // tabs left, it becomes -1.
                if (currentPosition >= pageInfos.size()) {
                    currentPosition = -1;
                }
                // With no tabs left, selectedPosition -1 disables every tab action.
                if (pageInfos.size() <= 0) {
                    selectedPosition = -1;
                }
                break;
        }
    }

    /*
     ************************************************************************************************************************************
     * Menu suggestions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_action_bar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens SettingsActivity and About opens the about dialog; any other item goes to
        // the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_about) {
            AboutDialog dialog = new AboutDialog(MainActivity.this);
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every branch falls through to closing the drawer and returning true, so any item, known
        // or not, counts as handled.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.nav_new_tab) {
            showAddTabDialog();
        } else if (id == R.id.nav_setting_tab) {
            showTabSettingsDialog();
        } else if (id == R.id.nav_manager_tab) {
            openTabManager();
        } else if (id == R.id.nav_reload_tab) {
            reloadTab();
        } else if (id == R.id.nav_default_url) {
            loadDefaultUrl();
        } else if (id == R.id.nav_show_nav_button) {
            // Opens the navigation button dialog and also runs the button's boom animation.
            NavButtonDialog navButtonDialog = new NavButtonDialog(this, boomMenuButton);
            navButtonDialog.show();
            boomMenuButton.boom();
        } else if (id == R.id.action_voted_apps) {
            // Shows the rate-apps message as the custom toast when allowed or as a plain toast
            // otherwise, then opens the store page either way.
            if (AchievementToast.canShow(context)) {
                AchievementToast.create(
                        context,
                        getString(R.string.title_rate_apps),
                        getString(R.string.sub_title_rate_apps),
                        SystemUtils.loadDrawable(context, R.drawable.ic_toast_wink, R.drawable.ic_vector_toast_wink),
                        SystemUtils.loadDrawable(context, R.drawable.ic_toast_handshake, R.drawable.ic_vector_toast_handshake),
                        "#FFFFFF",
                        "#000000",
                        "#80000000",
                        6000
                ).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.title_rate_apps) + "\n" + getString(R.string.sub_title_rate_apps),
                        Toast.LENGTH_LONG).show();
            }
            SystemUtils.openInPlayStore(context);
        } else if (id == R.id.action_about_apps) {
            AboutDialog dialog = new AboutDialog(MainActivity.this);
            dialog.show();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each of the two request codes shows one message. A grant asks the user to redo the
        // download; a denial explains the needed permission, storage for the first code and camera
        // for the second. An empty grantResults array counts as denied.
        switch (requestCode) {
            case 10001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, R.string.permission_re_download_file_message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.permission_require_write_external_storage_message, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 10004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, R.string.permission_re_download_file_message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.permission_require_camera_message, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This value is never read; onCreate only tests whether the bundle is null.
        outState.putString("KeySavedInstanceState", "savedInstanceState");
    }

    @Override
    protected void onStop() {
        // Copies each fragment's current URL into the record at the same index, or the base URL
        // when the fragment reports null. Then it deletes every stored record and saves pageInfos
        // in order, so storage matches the open tabs and their order. The loop assumes the
        // fragment list and pageInfos have the same length.
        super.onStop();
        ArrayList<ActivityHost> activityHosts;
        activityHosts = pagerAdapter.getFragments();
        for (int i = 0; i < activityHosts.size(); i++) {
            if (activityHosts.get(i).getCurrentUrl() != null) {
                pageInfos.get(i).setCurrentUrl(activityHosts.get(i).getCurrentUrl());
            } else {
                pageInfos.get(i).setCurrentUrl(pageInfos.get(i).getBaseUrl());
            }
        }
        ArrayList<SocialNetwork> storedPages = new ArrayList<>();
        // Stored records are read back only so that each one can be removed before the fresh save.
        pageStore.loadPageInfos(storedPages);
        if (storedPages.size() > 0) {
            for (int i = 0; i < storedPages.size(); i++) {
                pageStore.removePageInfo(storedPages.get(i));
            }
        }
        for (int i = 0; i < pageInfos.size(); i++) {
            pageStore.savePageInfo(pageInfos.get(i));
        }
    }
}
