/*
 * Shows one web page in a fragment, handing the web work to a WebViewController. onCreate reads
 * base_url, url and incognito from the arguments; onCreateView inflates the layout, builds the
 * controller with the WebView, progress bar, swipe container and video layouts, runs its setup
 * steps and then loads the start url. The public navigation methods delegate to the controller,
 * and a long press on an image or link opens a context menu whose items act on the url saved from
 * that press. Visibility changes pause or resume the WebView.
 */
package com.dalbefen.qsn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalbefen.qsn.R;
import com.dalbefen.qsn.callback.ActivityResultListener;
import com.dalbefen.qsn.corewebview.VideoEnabledChromeClient;
import com.dalbefen.qsn.corewebview.VideoEnabledWebView;
import com.dalbefen.qsn.dialog.AppPreferences;
import com.dalbefen.qsn.dialog.SystemUtils;
import com.dalbefen.qsn.dialog.WebViewController;
import com.dalbefen.qsn.dialog.toast.AchievementToast;

public class ActivityHost extends BaseFragment
{
    private VideoEnabledChromeClient videoChromeClient;
    private VideoEnabledWebView webView;
    private ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    private WebViewController webViewController;
    private ActivityResultListener resultHandler;

    View loadingView;
    View nonVideoLayout;
    ViewGroup videoLayout;

    /**
     * imageUrl and linkUrl hold the target of the last long press; the menu handler reads them
     * when an item is clicked, not when the menu is built.
     */
    private String imageUrl, linkUrl, url, baseUrl;
    private boolean incognito;


    private void loadStartUrl()
    {
        // Loads the url from the arguments straight into the WebView rather than through the
        // controller's home url.
        webView.loadUrl(this.url);
    }


    /**
     * This method and the next two use webViewController without a null check. Call them only
     * after onCreateView.
     */
    public void reload()
    {
        webViewController.reload();
    }

    public void loadUrl(String url)
    {
        // Only records the home url; load() must follow to navigate to it.
        webViewController.setHomeUrl(url);
    }

    public void load()
    {
        webViewController.loadHome();
    }

    public String getCurrentUrl()
    {
        // Null before onCreateView has built the controller.
        if (webViewController != null)
        {
            return webViewController.getUrl();
        }
        else return null;
    }

    public void goBack()
    {
        if (webViewController != null)
        {
            webViewController.goBack();
        }
    }

    public void goForward()
    {
        if (webViewController != null)
        {
            webViewController.goForward();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the controller, which becomes resultHandler in onCreateView.
        resultHandler.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        baseUrl = getArguments().getString("base_url");
        url = getArguments().getString("url");
        incognito = getArguments().getBoolean("incognito");
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);

        // The cast holds because registerForContextMenu in onCreateView registers only the
        // WebView.
        final WebView webView = (WebView) view;
        WebView.HitTestResult result = webView.getHitTestResult();

        final MenuItem.OnMenuItemClickListener handler = new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {

                // Group 0 holds the image items (0 save, 1 copy url) and group 1 the link items (0
                // open, 1 copy), matching the menu.add calls below; for example, choosing copy
                // link arrives as group 1, item 1.
                if (item.getGroupId() == 0)
                {
                    switch (item.getItemId())
                    {
                        case 0:
                        {
                            if (imageUrl != null)
                            {
                                // The download mode preference is read on each click, and any
                                // nonzero mode passes true.
                                webViewController.handleDownload(imageUrl, AppPreferences.getDownloadMode(context) != 0);
                            }
                            break;
                        }

                        case 1:
                        {
                            if (webViewController.copyToClipboard("Copy image url", imageUrl))
                            {
                                AchievementToast.show(context, getString(R.string.action_copy_image_link_success), ContextCompat.getDrawable(context, R.drawable.tick), 1000);
                            } else
                            {
                                AchievementToast.show(context, getString(R.string.action_copy_image_link_failed), ContextCompat.getDrawable(context, R.drawable.ic_mood_bad_achievement), 1000);
                            }
                            break;
                        }

                    }

                }

                if (item.getGroupId() == 1)
                {

                    switch (item.getItemId())
                    {

                        case 0:
                        {
                            // Whether Chrome Custom Tabs are used comes from
                            // SystemUtils.isChromeCustomTabsEnabled, checked at click time.
                            webViewController.openUrl(linkUrl, SystemUtils.isChromeCustomTabsEnabled(context));
                            break;
                        }

                        case 1:
                        {
                            if (webViewController.copyToClipboard("Copy url", linkUrl))
                            {
                                AchievementToast.show(context, getString(R.string.action_copy_link_success), ContextCompat.getDrawable(context, R.drawable.tick), 1000);
                            } else
                            {
                                AchievementToast.show(context, getString(R.string.action_copy_link_failed), ContextCompat.getDrawable(context, R.drawable.ic_mood_bad_achievement), 1000);
                            }
                            break;
                        }
                    }
                }

                return true;
            }
        };

        // If the long pressed image
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
        {

            // Reached for SRC_IMAGE_ANCHOR_TYPE too, so an image inside a link gets only the image
            // items; the link branch below tests SRC_ANCHOR_TYPE alone.
            menu.setHeaderTitle(result.getExtra());
            imageUrl = result.getExtra();
            menu.add(0, 0, 0, R.string.menu_webview_image_save).setOnMenuItemClickListener(handler);
            menu.add(0, 1, 1, R.string.menu_webview_image_copy_url).setOnMenuItemClickListener(handler);
        }

        // If a link
        if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE)
        {
            menu.setHeaderTitle(result.getExtra());
            linkUrl = result.getExtra();
            menu.add(1, 0, 0, R.string.menu_webview_link_open).setOnMenuItemClickListener(handler);
            menu.add(1, 1, 1, R.string.menu_webview_link_copy).setOnMenuItemClickListener(handler);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_social_network, null);

        swipeRefresh = rootView.findViewById(R.id.swipeContainer);

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setMax(100);
        webView = rootView.findViewById(R.id.webView);
        // Makes a long press on the WebView call onCreateContextMenu with the WebView as the view.
        registerForContextMenu(webView);
        nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        videoLayout = rootView.findViewById(R.id.videoLayout);
        // Inflated without a parent; it is handed to the controller below.
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);

        webViewController = new WebViewController(context, this.getActivity(), webView, videoChromeClient, nonVideoLayout, videoLayout, loadingView, progressBar, swipeRefresh, url, baseUrl,true);

        // All setup runs before loadStartUrl, so the first load already goes through the settings,
        // clients and download handler configured here.
        webViewController.configureSettings();
        webViewController.setupWebViewClient();
        webViewController.setupChromeClient();
        webViewController.setupSwipeRefresh();
        webViewController.setDownloadHandler(AppPreferences.getDownloadMode(context) != 0);
        webViewController.setActivityHost(this);

        if (webViewController != null)
        {
            // Compiles because WebViewController implements ActivityResultListener; this makes it
            // the target of onActivityResult.
            resultHandler = webViewController;
        }

        loadStartUrl();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false until the fragment is added with its view shown, so before
        // onCreateView the WebView is not touched; after that a hidden page is paused and a shown
        // one resumed.
        if (isVisible())
        {
            if (!isVisibleToUser)
            {
                webView.onPause();
            } else
            {
                webView.onResume();
            }
        }
    }
}
