/*
 * Lets a WebView page play video full screen. The page's video view goes into a separate layout
 * while the rest is hidden. Leaving full screen empties that layout, shows the rest again and
 * tells the WebView through the callback kept from the show.
 */
package com.dalbefen.qsn.corewebview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Full-screen video: the page's video view goes into videoLayout while nonVideoLayout is hidden,
 * and back again when the page leaves full screen.
 */
public class VideoEnabledChromeClient extends WebChromeClient {

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    /**
     * Held from onShowCustomView until onHideCustomView, then cleared so it is answered once.
     */
    private CustomViewCallback videoViewCallback;

    public VideoEnabledChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page's layout size while the video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // removeAllViews also drops anything else that was added to videoLayout.
        videoLayout.removeAllViews();
        videoLayout.setVisibility(View.INVISIBLE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
            videoViewCallback = null;
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }
}
