/*
 * Sets up and drives the WebView of one tab. The owner builds it, then calls the setup methods
 * (settings, page client, chrome client, swipe refresh, download handler) and setActivityHost
 * before the page can open a file chooser. The page client and chrome client move the progress bar
 * and stop the refresh spinner, and downloads go to the system download manager. A file request
 * from the page is kept in filePathCallback while the chooser is open and is answered in
 * onActivityResult, which the tab forwards here.
 */
package com.dalbefen.qsn.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalbefen.qsn.callback.ActivityResultListener;
import com.dalbefen.qsn.corewebview.VideoEnabledChromeClient;
import com.dalbefen.qsn.corewebview.VideoEnabledWebView;
import com.dalbefen.qsn.fragment.ActivityHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the WebView of one tab: settings, clients, pull to refresh, navigation, downloads, the
 * long-press actions and the page's file chooser, whose result comes back through
 * onActivityResult.
 */
public class WebViewController implements ActivityResultListener {

    /** Request code of the page's file chooser. */
    private static final int FILE_CHOOSER_REQUEST = 10002;

    private final Context context;
    private final Activity activity;
    private final VideoEnabledWebView webView;
    /**
     * Not final, because setupChromeClient fills it in when the caller passed null.
     */
    private VideoEnabledChromeClient chromeClient;
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final ProgressBar progressBar;
    private final SwipeRefreshLayout swipeRefresh;
    /**
     * The home page; setHomeUrl replaces it and loadHome loads it.
     */
    private String baseUrl;
    private final boolean javaScriptEnabled;
    /**
     * The fragment that starts the file chooser, so that the result returns to that fragment.
     */
    private ActivityHost activityHost;
    /**
     * The page's pending file request. At most one is kept at a time, and it is set to null once
     * answered.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * @param chromeClient      null makes the controller create its own
     * @param javaScriptEnabled whether pages may run JavaScript
     */
    public WebViewController(Context context, Activity activity, VideoEnabledWebView webView, VideoEnabledChromeClient chromeClient,
                             View nonVideoLayout, ViewGroup videoLayout, View loadingView, ProgressBar progressBar,
                             SwipeRefreshLayout swipeRefresh, String url, String baseUrl, boolean javaScriptEnabled) {
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        this.chromeClient = chromeClient;
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.progressBar = progressBar;
        this.swipeRefresh = swipeRefresh;
        this.baseUrl = baseUrl;
        this.javaScriptEnabled = javaScriptEnabled;
    }

    public void configureSettings() {
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // DOM storage lets pages keep local data between loads.
        webView.getSettings().setDomStorageEnabled(true);
    }

    public void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The end of a page load hides the progress bar and stops the refresh spinner that
                // setupSwipeRefresh's reload started.
                progressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public void setupChromeClient() {
        // A client passed in is used as given, without the progress and file chooser handling
        // added below.
        if (chromeClient == null) {
            chromeClient = new VideoEnabledChromeClient(nonVideoLayout, videoLayout, loadingView) {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                    // Runs when the page asks for a file through a file input.
                    return showFileChooser(callback, params);
                }
            };
        }
        webView.setWebChromeClient(chromeClient);
    }

    public void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
    }

    /**
     * @param wifiOnly the download mode: downloads wait for a network that is not metered
     */
    public void setDownloadHandler(final boolean wifiOnly) {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // wifiOnly is fixed when the listener is set, so a changed download mode needs
                // this method called again.
                handleDownload(url, wifiOnly);
            }
        });
    }

    public void setActivityHost(ActivityHost activityHost) {
        this.activityHost = activityHost;
    }

    public void reload() {
        webView.reload();
    }

    public void setHomeUrl(String url) {
        baseUrl = url;
    }

    public void loadHome() {
        webView.loadUrl(baseUrl);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Saves url into the download folder through the system download manager. Without the storage
     * permission it asks for it (10001) and downloads nothing.
     *
     * @param wifiOnly the download mode: wait for a network that is not metered
     */
    public void handleDownload(String url, boolean wifiOnly) {
        // Returns before any request is built, so granting the permission later does not start
        // this download.
        if (!SystemUtils.hasStoragePermission(activity)) {
            SystemUtils.requestStoragePermission(activity);
            return;
        }
        // With no content disposition or MIME type given, the name is guessed from the URL alone;
        // for example, a URL ending in "/files/report.pdf" gives "report.pdf".
        String fileName = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(AppPreferences.getDownloadLocationDir(context), fileName)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // wifiOnly true forbids metered networks, so the download waits until a network that is
        // not metered is available.
        request.setAllowedOverMetered(!wifiOnly);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public boolean copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // false means nothing was copied, because there was either no clipboard service or no
        // text.
        if (clipboard == null || text == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }

    /**
     * @param customTabs open in Chrome custom tabs rather than in this page
     */
    public void openUrl(String url, boolean customTabs) {
        if (customTabs) {
            new CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Opens a chooser from the tab's fragment. An input that takes a picture asks for the camera
     * permission first (10004), and meanwhile the page gets no file.
     */
    private boolean showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // A request that is still open is answered with no file before the new one is kept, so the
        // page is not left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        Intent intent = params.createIntent();
        // For a capture input the chooser also offers the camera as an extra choice.
        if (params.isCaptureEnabled()) {
            if (!SystemUtils.hasCameraPermission(activity)) {
                SystemUtils.requestCameraPermission(activity);
                // The page's request is answered with no file at once, so after granting the
                // permission the user must start the upload again.
                callback.onReceiveValue(null);
                return true;
            }
            intent = Intent.createChooser(intent, null)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        filePathCallback = callback;
        // Started from the fragment, so its onActivityResult receives the result and passes it
        // here.
        activityHost.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        // true tells the WebView that the callback will be answered.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, or arriving when no request is waiting, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST && filePathCallback != null) {
            Uri[] result = null;
            // A cancel or an empty result leaves result null, which tells the page that no file
            // was chosen.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null) {
                    result = new Uri[]{data.getData()};
                } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    // The camera hands back its picture itself, which the page gets as a file.
                    File picture = new File(context.getCacheDir(), "picture.jpg");
                    // The picture is written under a fixed name in the cache, so each capture
                    // replaces the previous one; the stream closes whether or not the write
                    // succeeds.
                    try (FileOutputStream out = new FileOutputStream(picture)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                        result = new Uri[]{Uri.fromFile(picture)};
                    } catch (IOException e) {
                        // The page gets no file.
                    }
                }
            }
            // The request is answered in every case and then cleared, so a later chooser can open.
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }
}
