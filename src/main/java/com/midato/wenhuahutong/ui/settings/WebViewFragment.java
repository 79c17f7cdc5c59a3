/*
 * Hosts a WebView screen that loads one URL passed in through the fragment arguments and sends
 * link clicks, mail links, custom-scheme links and downloads to native handlers. initPrepare reads
 * the arguments and sets up the WebView and its clients. initData then records the starting page
 * and loads it, and onPageStarted keeps pageUrl current as navigation goes on. A file request from
 * the page is held in fileCallbacks, goes through the storage permission check and the image
 * picker, and is answered in onRequestPermissionsResult or onActivityResult. Script on the page
 * calls appGetUserInfo and appGotoLogin through the object registered as "App", and onDestroyView
 * tears the WebView down before the view bindings are released.
 */
package com.midato.wenhuahutong.ui.settings;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.imageselect.MultiImageSelectorActivity;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.WebProtocolHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class WebViewFragment extends ViewPagerFragment {

    private Unbinder unbinder;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.webview_progress_bar)
    ProgressBar mProgressBar;

    private String title;
    /**
     * Starting URL from the arguments; appGetUserInfo also uses its host as the reference host.
     */
    private String url;
    private String picUrl;
    /**
     * When true, ordinary links are handed to IntentNavigator.openWebPage instead of being loaded
     * in this WebView.
     */
    private boolean openInNewWindow = false;
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    /**
     * Set by onShowFileChooser and cleared as soon as it is answered, so onActivityResult can tell
     * whether a chooser is still waiting.
     */
    private ValueCallback<Uri[]> fileCallbacks;// above Android 5.0
    private ValueCallback<Uri> fileCallback;// below Android 5.0
    /**
     * Stays null until onCreateOptionsMenu has run.
     */
    private MenuItem shareMenuItem;
    /**
     * Set by onReceivedError and reset by onPageStarted for each new load.
     */
    private boolean pageError = false;
    // The page now shown; the bridge hands user data only to the host of the page this screen opened
    private volatile String pageUrl;

    public WebViewFragment() {
    }

    public static WebViewFragment newInstance(String title, String url, String picUrl) {
        return newInstance(title, url, picUrl, false);
    }

    /**
     * The argument keys written here must match the keys that initPrepare reads back.
     */
    public static WebViewFragment newInstance(String title, String url, String picUrl, boolean openInNewWindow) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("pic_url", picUrl);
        args.putBoolean("open_in_new", openInNewWindow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Fills mWebView and mProgressBar from rootView; the Unbinder is kept so onDestroyView can
        // release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initPrepare() {

        shareHelper = new ShareHelper(getActivity());

        shareDialog = new ShareDialog(mContext, shareDialogListener, 3);

        // getArguments is null if the fragment was not built by newInstance, and the reads below
        // would then throw.
        Bundle bundle = getArguments();
        // Missing arguments give an empty title but a null url and picUrl, and the empty-picUrl
        // check below relies on that.
        title = bundle.getString("title", "");
        url = bundle.getString("url", null);
        picUrl = bundle.getString("pic_url", null);
        openInNewWindow = bundle.getBoolean("open_in_new", false);
        LogUtil.info(TAG, "----->mTitle: " + title);
        LogUtil.info(TAG, "----->mUrl: " + url);
        LogUtil.info(TAG, "----->mPicUrl: " + picUrl);

        // 如果没有分享图标则不显示分享按钮
        if (TextUtils.isEmpty(picUrl) && shareMenuItem != null) {
            LogUtil.info(TAG, "----->init setVisible false");
            // Usually nothing happens here, because setHasOptionsMenu is only called at the end of
            // this method; onCreateOptionsMenu repeats the check once the item exists.
            shareMenuItem.setVisible(false);
        }

        // 定义WebView
        WebSettings settings = mWebView.getSettings();

        // 支持本地DomStorage
        settings.setDomStorageEnabled(true);

        // 设置是否支持缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置是否支持javascript脚本，默认不支持
        settings.setJavaScriptEnabled(true);

        // 设置是否打开图片
        settings.setBlockNetworkImage(false);

        // 设置是否可以访问本地文件
        settings.setAllowFileAccess(true);

        // 设置是否支持缩放
        settings.setBuiltInZoomControls(true);

        // 设置是否显示缩放按钮
        settings.setDisplayZoomControls(false);

        // setMixedContentMode exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The guard matches the API level where this setting appeared; false lets page media
            // start without a tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Both clients are field initializers, which run before initPrepare, so neither is null
        // here.
        mWebView.setWebViewClient(webViewClient);

        mWebView.setWebChromeClient(webChromeClient);

        mWebView.setHorizontalScrollBarEnabled(false);// 隐藏滚动条

        mWebView.setDownloadListener(downloadListener);

        // 供js脚本调用本类的接口方法
        mWebView.addJavascriptInterface(this, "App");

        // This makes the framework call onCreateOptionsMenu, where shareMenuItem is finally
        // assigned.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initData() {
        showLoadingView();
        // pageUrl is set before loading so that appGetUserInfo has a host to compare even before
        // onPageStarted fires.
        pageUrl = url;
        mWebView.loadUrl(url);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * If the permission is missing, the request goes out with code 20001 and the flow resumes in
     * onRequestPermissionsResult; otherwise the picker opens at once.
     */
    private void checkStoragePermission() {
        if (!AppUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 20001);
        } else {
            // 调用文件选择器
            openFilePicker();
        }
    }

    /**
     * The result comes back to onActivityResult under request code 30002.
     */
    private void openFilePicker() {
        // 由本Fragment启动，选择结果才会回到本类的onActivityResult
        startActivityForResult(new Intent(mContext, MultiImageSelectorActivity.class), 30002);
    }

    /**
     * The lambda's url parameter shadows the url field; it is the download's own address.
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        startDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    };

    /**
     * Only the URL is used: it is handed to whatever app handles ACTION_VIEW for it, and a toast
     * is shown when no app resolves.
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(mContext, R.string.download_no_app);
        }
    }

    /**
     * Returns null once onDestroyView has run.
     */
    public WebView getWebView() {
        return mWebView;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageError = false;
            // Tracks each new page, so the host check in appGetUserInfo follows navigation rather
            // than only the first page.
            pageUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            pageError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished load, including failed ones, so the loading view from
            // initData never stays up.
            hideLoadingPager();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                url = request.getUrl().toString();
            } else {
                url = request.toString();
            }

            LogUtil.info(TAG, "----->shouldOverrideUrlLoading: " + url);
            LogUtil.info(TAG, "----->ua: " + view.getSettings().getUserAgentString());

            if (url.startsWith("mailto:")) {
                if (!isDetached()) {
                    MailTo mailTo = MailTo.parse(url);
                    IntentNavigator.getInstance().sendEmail(mContext, mailTo.getTo(), mailTo.getSubject(),
                            mailTo.getBody(), mailTo.getCc());
                    view.reload();
                    return true;
                }
            } else if (url.startsWith("mkd://")) {
                WebProtocolHandler.handleProtocolUrl(getActivity(), url);
            } else if (url.startsWith("mokedao://")) {
                // do nothing
            } else {
                LogUtil.info(TAG, "----->loadUrl: " + url);
                if (openInNewWindow) {
                    IntentNavigator.getInstance().openWebPage(mContext, null, url, picUrl);
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtil.info(TAG, "----->shouldOverrideUrlLoading: " + url);
            LogUtil.info(TAG, "----->ua: " + view.getSettings().getUserAgentString());

            if (url.startsWith("mailto:")) {
                if (!isDetached()) {
                    MailTo mailTo = MailTo.parse(url);
                    IntentNavigator.getInstance().sendEmail(mContext, mailTo.getTo(), mailTo.getSubject(),
                            mailTo.getBody(), mailTo.getCc());
                    view.reload();
                    return true;
                }
            } else if (url.startsWith("mkd://")) {
                WebProtocolHandler.handleProtocolUrl(getActivity(), url);
            } else if (url.startsWith("mokedao://")) {
                // do nothing
            } else {
                LogUtil.info(TAG, "----->loadUrl: " + url);
                if (openInNewWindow) {
                    IntentNavigator.getInstance().openWebPage(mContext, null, url, picUrl);
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.error(TAG, "----->onReceivedSslError: " + error);
            // With no error object there is nothing to show, so the load is cancelled without a
            // dialog.
            if (error == null) {
                handler.cancel();
                return;
            }
            LogUtil.error(TAG, "----->getPrimaryError: " + error.getPrimaryError());
            // The switch picks the message text; for example SSL_EXPIRED gives ssl_error_expired,
            // while codes not listed, such as SSL_UNTRUSTED, fall to ssl_error_default.
            int primaryError = error.getPrimaryError();
            String errorMsg = getString(R.string.ssl_error_default);
            switch (primaryError) {
                case SslError.SSL_INVALID:
                    errorMsg = getString(R.string.ssl_error_invalid);
                    break;
                case SslError.SSL_EXPIRED:
                    errorMsg = getString(R.string.ssl_error_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorMsg = getString(R.string.ssl_error_mismatch);
                    break;
                default:
                    errorMsg = getString(R.string.ssl_error_default);
                    break;
            }
            DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.ssl_error_content_format,
                    errorMsg));
            builder.setTitle(getString(R.string.ssl_error_title));
            builder.setPositiveText(getString(R.string.i_know));
            builder.setNegativeText(getString(R.string.cancel));
            // Both buttons cancel the load, so the dialog only informs; the handler stays pending
            // until one of them is pressed.
            builder.setCallback(new ConfirmCallback() {
                @Override
                public boolean onPositiveClick() {
                    // 证书未通过校验，不加载该网页
                    handler.cancel();
                    return true;
                }

                @Override
                public boolean onNegativeClick() {
                    // 取消
                    handler.cancel();
                    return true;
                }
            });
            showInfoDialog(builder.build());
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        /**
         * 拦截文件上传。
         *
         * @param webView
         * @param filePathCallback 回调接口
         * @param fileChooserParams 参数
         * @return
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app will answer filePathCallback, which happens
            // later in onRequestPermissionsResult or onActivityResult.
            fileCallbacks = filePathCallback;
            checkStoragePermission();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.info(TAG, "----->onReceivedTitle: " + title);
            // Empty titles are ignored, and only a WebViewActivity host gets its toolbar updated;
            // other hosts keep their title.
            if (!TextUtils.isEmpty(title)) {
                FragmentActivity activity = getActivity();
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).setToolbarTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 设置网页加载的进度条
            LogUtil.info(TAG, "----->" + newProgress);
            try {
                // At 100 or more the bar hides; a later load below 100 shows it again, so after a
                // finished page a new load at 10 makes the bar VISIBLE at 10. The catch prints and
                // swallows any exception, such as one from mProgressBar being null after unbind.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.warn(TAG, "----->onJsAlert message: " + message);
            LogUtil.warn(TAG, "----->onJsAlert JsResult: " + result);
            // Only logs the alert, then leaves it to the default handling.
            return super.onJsAlert(view, url, message, result);
        }
    };

    /**
     * Sharing uses the WebView's live title and URL, not the title argument, so the link shared is
     * the page now shown; picUrl still comes from the arguments.
     */
    private ShareDialog.ShareActionListener shareDialogListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int shareType) {
            // 调用分享功能，传入链接地址
            shareHelper.shareWebLink(mWebView.getTitle(), mWebView.getUrl(), picUrl, shareType);
        }

        @Override
        public void onOptionClick(int optionType) {
            // Option type 2 copies the current page URL to the clipboard; other option types do
            // nothing here.
            if (optionType == 2) {
                String link = mWebView.getUrl();
                AppUtils.copyToClipboard(mContext, link);
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_more, menu);
        shareMenuItem = menu.findItem(R.id.menu_more);
        // Hides the item when no picture URL was given, the same rule that initPrepare applies.
        if (shareMenuItem != null && TextUtils.isEmpty(picUrl)) {
            LogUtil.info(TAG, "----->setVisible false");
            shareMenuItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_more) {
            // The super result is still returned, so this method does not report the item as
            // consumed.
            shareDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null after onDestroyView, so the WebView lifecycle calls are forwarded only
        // while it exists.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The WebView is removed from its parent before destroy, which WebView requires;
            // JavaScript and both clients are cut off first so no callbacks reach this fragment
            // during teardown.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
        // unbinder is null if createContentView never ran; unbind also clears mProgressBar.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20001) {
            // Granted only when exactly one result comes back and it is PERMISSION_GRANTED; on
            // denial the waiting callback gets null so the page's file request ends.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
                AppUtils.showPermissionDialog(getActivity(), getString(R.string.permission_read_external_storage));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, whatever its request code, cancels a waiting file callback
        // with null.
        super.onActivityResult(requestCode, resultCode, data);

        // fileCallback与fileCallbacks都为null时，没有等待结果的回调
        if (fileCallback == null && fileCallbacks == null) {
            return;
        }

        // 取消文件选择时回传null
        if (resultCode != Activity.RESULT_OK) {
            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(null);
                fileCallbacks = null;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            return;
        }

        // Only the first selected path is used: picking two images gives a one-element array with
        // the first file's Uri. With no data or an empty list, the array holds a single null.
        if (requestCode == 30002) {
            Uri uri = null;
            if (data != null) {
                ArrayList<String> picPaths = data.getStringArrayListExtra("select_result");
                if (picPaths != null && picPaths.size() > 0) {
                    File imagefile = new File(picPaths.get(0));
                    uri = Uri.fromFile(imagefile);
                }
            }

            if (fileCallbacks != null) {
                fileCallbacks.onReceiveValue(new Uri[]{uri});
                fileCallbacks = null;
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            }
        }
    }

    @JavascriptInterface
    public String appGetUserInfo() {
        // Returns JSON text whose four values are escaped and quoted by JSONObject.quote, or the
        // empty string when no user is stored or the current page's host differs from the starting
        // URL's host. For example, after navigating from the start page to a page on another host,
        // the call returns the empty string.
        AppPreferences appPreferences = AppPreferences.getInstance(mContext);
        UserInfo userInfo = appPreferences.getUserInfo();
        if (userInfo != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(url).getHost())) {
            return "{\"session_id\":" + JSONObject.quote(appPreferences.getSessionId()) + ", \"user_id\":" + JSONObject.quote(userInfo.userId) +
                    ", \"nick_name\":" + JSONObject.quote(userInfo.nickName) + ", " + "\"portrait\":" + JSONObject.quote(userInfo.portrait) + "}";
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void appGotoLogin() {
        // Opens the login screen only when the user is not already logged in; otherwise the call
        // does nothing.
        if (!App.getInstance().getDataManager().isLogin()) {
            IntentNavigator.getInstance().openLogin(mContext);
        }
    }
}
