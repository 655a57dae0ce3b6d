/*
 * Checks what the page's web view does with long presses, downloads and file inputs on the main
 * screen. longPress fakes a hit-test result and taps an item of the alert dialog that follows.
 * Item 0 downloads an image or opens a link, and item 1 copies either one to the clipboard.
 * Downloads go through DownloadManager and wait for storage permission, taking their destination
 * and metered rule from preferences. Params feeds the chrome client's file chooser with or without
 * capture, and the last test traces each answer back to the page's callback.
 */
package com.dalbefen.qsn;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalbefen.qsn.activity.MainActivity;
import com.dalbefen.qsn.dialog.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static com.dalbefen.qsn.Screens.startMain;
import static com.dalbefen.qsn.Screens.webView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    private final Application APP = RuntimeEnvironment.getApplication();

    /** Long-presses the page on a target of the given type and taps menu item i. */
    private static void longPress(WebView page, int type, String target, int item) {
        // The faked hit-test result is what the context menu acts on. The looper runs before the
        // latest alert dialog is read.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(type, target));
        page.showContextMenu();
        ShadowLooper.idleMainLooper();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
    }

    private String clipboard() {
        return ((ClipboardManager) APP.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) APP.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void longPressMenuCopiesAndOpensImagesAndLinks() {
        MainActivity activity = startMain().get();
        WebView page = webView(activity, 0);
        // Granting storage up front lets the image download below go straight to the download
        // manager.
        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        longPress(page, WebView.HitTestResult.IMAGE_TYPE, "https://example.org/cat.png", 1);
        assertEquals("https://example.org/cat.png", clipboard());
        assertEquals(APP.getString(R.string.action_copy_image_link_success), ShadowToast.getTextOfLatestToast());

        // Item 0 on an image queues exactly one download request.
        longPress(page, WebView.HitTestResult.IMAGE_TYPE, "https://example.org/cat.png", 0);
        assertEquals(1, downloads().getRequestCount());

        longPress(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/link", 1);
        assertEquals("https://example.org/link", clipboard());
        assertEquals(APP.getString(R.string.action_copy_link_success), ShadowToast.getTextOfLatestToast());

        longPress(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/link", 0);
        // Opening a link with item 0 loads it in the page itself.
        assertEquals("https://example.org/link", shadowOf(page).getLastLoadedUrl());

        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(APP.getPackageManager()).installPackage(chrome);
        // With a Chrome package installed and custom tabs mode 1, opening a link starts a custom
        // tab intent carrying the session extra instead. The page keeps its last URL.
        AppPreferences.setCustomTabsMode(APP, 1);
        longPress(page, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/other", 0);
        Intent customTab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/other"), customTab.getData());
        assertTrue(customTab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals("https://example.org/link", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void pageDownloadAsksForStorageThenGoesToTheDownloadFolder() {
        MainActivity activity = startMain().get();
        WebView page = webView(activity, 0);
        File folder = new File(APP.getCacheDir(), "downloads");
        AppPreferences.setDownloadLocationDir(APP, folder.getPath());

        // Without storage permission the download is not queued. A permission request with code
        // 10001 is made instead, and a denial is answered with a toast.
        shadowOf(page).getDownloadListener().onDownloadStart("https://example.org/files/report.pdf", "", "", "application/pdf", 10);
        assertEquals(0, downloads().getRequestCount());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(10001, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(APP.getString(R.string.permission_require_write_external_storage_message), ShadowToast.getTextOfLatestToast());

        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, a new download start is queued with its URL and the
        // destination report.pdf inside the folder from the preference. Metered networks are
        // allowed by default.
        shadowOf(page).getDownloadListener().onDownloadStart("https://example.org/files/report.pdf", "", "", "application/pdf", 10);
        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals(Uri.parse("https://example.org/files/report.pdf"), request.getUri());
        assertEquals(Uri.fromFile(new File(folder, "report.pdf")), request.getDestination());
        assertTrue(request.getAllowedOverMetered());
    }

    @Test
    public void downloadModeKeepsDownloadsOffMeteredNetworks() {
        // Download mode 1, set before the main screen starts, turns off downloading over metered
        // networks.
        AppPreferences.setDownloadMode(APP, 1);
        shadowOf(APP).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = startMain().get();
        shadowOf(webView(activity, 0)).getDownloadListener().onDownloadStart("https://example.org/a.zip", "", "", "", 1);
        assertFalse(shadowOf(downloads().getRequest(0)).getAllowedOverMetered());
    }

    /**
     * File chooser parameters for an image input, where the capture flag asks for the camera;
     * createIntent gives a plain ACTION_GET_CONTENT image pick.
     */
    private static class Params extends WebChromeClient.FileChooserParams {
        private final boolean capture;

        Params(boolean capture) {
            this.capture = capture;
        }

        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return capture; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    @Test
    public void fileInputGetsTheChosenFileOrNothing() {
        MainActivity activity = startMain().get();
        WebView page = webView(activity, 0);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // A one-slot array lets the lambda store whatever the page's callback receives.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> received[0] = uris;

        // Without capture the chooser is the params' get-content intent. An OK result with data
        // delivers that single URI.
        assertTrue(chrome.onShowFileChooser(page, callback, new Params(false)));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received[0]);

        // Presetting an empty array shows that a cancel really calls back, with null.
        received[0] = new Uri[0];
        chrome.onShowFileChooser(page, callback, new Params(false));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);

        // With capture but no camera permission the callback gets null at once. Only one activity
        // is started for result, with request code 10004.
        received[0] = new Uri[0];
        chrome.onShowFileChooser(page, callback, new Params(true));
        assertNull(received[0]);
        assertEquals(10004, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With the camera granted, the chooser offers image capture as an initial intent. A
        // returned thumbnail bitmap is delivered as the URI of picture.jpg in the cache folder.
        shadowOf(APP).grantPermissions(Manifest.permission.CAMERA);
        chrome.onShowFileChooser(page, callback, new Params(true));
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent camera = ((Intent[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picture);
        assertEquals(Uri.fromFile(new File(APP.getCacheDir(), "picture.jpg")), received[0][0]);
    }
}
