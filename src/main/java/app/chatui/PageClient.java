/*
 * Runs page loading, error recovery and link handling for several web-based panels through one
 * WebViewClient. The constructor binds a host panel and a kind number, and every callback switches
 * on that number and casts host to the matching panel class. When a page starts, most kinds show a
 * progress bar, hide their error views and start one 30-second ChatTimerTask. For most kinds, a
 * failure of the main page (a network error or an HTTP error status) reloads the page through the
 * host and queues a host-specific task, up to three times per host counter before the counter
 * resets. Links whose URL does not start with http are handed to other apps through an ACTION_VIEW
 * intent.
 */
package app.chatui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Timer;

import app.account2.DelayedTask;
import app.account2.PayWebPanel;
import app.account2.StatusRunnable;
import app.account2.UserProfileView;
import app.chat.ui.LiveOverlayView;
import app.chat.ui.StatsTask;
import app.model.AppState;
import app.ui2.WebPanelRetryTask;
import app.ui2.NetworkStatTask;
import app.ui2.WebOverlay;
import app.ui2.WebPageView;
import app.ui2.WebPanelView;

import tv.solvolor.J1._LIB.AbsoluteLayout_V1;

/**
 * The kinds used here are 0 for the unqualified WebOverlayView, 1 for LiveOverlayView, 2 for
 * PayWebPanel, 3 for UserProfileView, 4 for WebPageView, 5 for app.ui2.WebOverlayView, 6 for
 * WebOverlay and 7 for WebPanelView. onPageFinished, onPageStarted and the deprecated error
 * callback also treat any other value as WebPanelView.
 */
public final class PageClient extends WebViewClient {
    /**
     * Fixed at construction, it decides which class each callback casts host to. If kind does not
     * match the runtime class of host, the cast throws ClassCastException the first time a
     * callback reaches it.
     */
    public final int kind;
    /**
     * This is the panel whose views, flags, counters, handler and load methods the callbacks read
     * and change. It is declared as the shared layout base type and narrowed per kind inside each
     * branch.
     */
    public final AbsoluteLayout_V1 host;
    /**
     * Both values are stored as given, with no check that host suits kind, so a mismatch only
     * shows up when a callback casts.
     */
    public PageClient (final AbsoluteLayout_V1 host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    /**
     * Called when the WebView finishes a page. Only kind 6 does work beyond the base call; every
     * other branch casts host and forwards to the base class.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        // For kinds 0 to 5 and the default, the cast is the only extra step, so a wrong host type
        // fails here even though nothing else happens.
        switch (this.kind) {
            case (0): {
                final WebOverlayView host = (WebOverlayView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
            case (6): {
                final WebOverlay host = (WebOverlay)(this.host);
                super.onPageFinished(view, url);
                // The page is done, so the spinner that onPageStarted made visible for this kind
                // is hidden again.
                host.progressBar.setVisibility(View.INVISIBLE);
                // run the scripts queued while the page was loading
                for (final String form_js: (ArrayList<String>) host.pendingItems) host.webView.evaluateJavascript(form_js,null);
                // The list is cleared after the loop, so each queued script runs once and a later
                // onPageFinished finds the list empty unless new scripts were added.
                // evaluateJavascript gets a null callback, so script results are dropped.
                host.pendingItems.clear();
                break;
            }
            default: {
                // Kind 7 and any value not listed above land here and need a WebPanelView host.
                final WebPanelView host = (WebPanelView)(this.host);
                super.onPageFinished(view, url);
                break;
            }
        }
    }
    /**
     * Called when a navigation begins, including the reloads that the error handlers below start.
     * For every kind except 6, a per-host loading flag limits the UI reset and the timer set-up to
     * the first start while that flag stays true.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.kind) {
            case (0): {
                final WebOverlayView host = (WebOverlayView)(this.host);
                super.onPageStarted(view, url, favicon);
                // The flag is set here and never cleared in this class. Later starts, such as
                // redirects or retry reloads, skip this block until the host clears it.
                if (!host.loadStarted) {
                    host.loadStarted = true;
                    // The null check keeps one Timer, and so one pending ChatTimerTask, per host.
                    // A new Timer is made only while the field is null.
                    if (host.loadTimer == null) {
                        host.loadTimer = new Timer();
                        // The task fires once after 30000 ms (30 seconds) on the Timer's own
                        // background thread, not the UI thread. The first argument differs per
                        // kind: 0 here, then 4, 5, 6, 7, 8 and 10 for kinds 1 to 5 and the
                        // default.
                        host.loadTimer.schedule(new ChatTimerTask(0, host), 30000);
                    }
                    // Showing the spinner and hiding the error widgets clears a failed attempt's
                    // error screen as soon as a new load begins.
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.errorIcon.setVisibility(View.INVISIBLE);
                    host.errorText.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    // Kind 0 hides a close button where the other kinds hide a back button.
                    host.closeButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                super.onPageStarted(view, url, favicon);
                // LiveOverlayView uses its loading and timer fields for the same once-per-cycle
                // guard; its ChatTimerTask gets 4.
                if (!host.loading) {
                    host.loading = true;
                    if (host.timer == null) {
                        host.timer = new Timer();
                        host.timer.schedule(new ChatTimerTask(4, host), 30000);
                    }
                    // Besides the spinner, this host's back button, error title, error message and
                    // retry button are all set to invisible.
                    host.pageProgress.setVisibility(View.VISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                    host.errorTitle.setVisibility(View.INVISIBLE);
                    host.errorMessage.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                super.onPageStarted(view, url, favicon);
                // PayWebPanel keeps its guard in urlLoading, and its task gets 5.
                if (!host.urlLoading) {
                    host.urlLoading = true;
                    if (host.timer == null) {
                        host.timer = new Timer();
                        host.timer.schedule(new ChatTimerTask(5, host), 30000);
                    }
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.errorTitle.setVisibility(View.INVISIBLE);
                    host.errorMessage.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                super.onPageStarted(view, url, favicon);
                // UserProfileView keeps its guard in reloadNeeded and its Timer in retryTimer. The
                // flag is set to true on the first start, the same way the loading flags of the
                // other kinds are.
                if (!host.reloadNeeded) {
                    host.reloadNeeded = true;
                    if (host.retryTimer == null) {
                        host.retryTimer = new Timer();
                        host.retryTimer.schedule(new ChatTimerTask(6, host), 30000);
                    }
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.errorTitle.setVisibility(View.INVISIBLE);
                    host.errorMessage.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                super.onPageStarted(view, url, favicon);
                // WebPageView follows the same pattern with loading and timer; its task gets 7.
                if (!host.loading) {
                    host.loading = true;
                    if (host.timer == null) {
                        host.timer = new Timer();
                        host.timer.schedule(new ChatTimerTask(7, host), 30000);
                    }
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.errorTitle.setVisibility(View.INVISIBLE);
                    host.errorMessage.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                super.onPageStarted(view, url, favicon);
                // app.ui2.WebOverlayView pairs a loading flag with retryTimer; its task gets 8.
                if (!host.loading) {
                    host.loading = true;
                    if (host.retryTimer == null) {
                        host.retryTimer = new Timer();
                        host.retryTimer.schedule(new ChatTimerTask(8, host), 30000);
                    }
                    host.progressBar.setVisibility(View.VISIBLE);
                    // This host names its error views errorTitleView and errorMessageView.
                    host.errorTitleView.setVisibility(View.INVISIBLE);
                    host.errorMessageView.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case (6): {
                final WebOverlay host = (WebOverlay)(this.host);
                super.onPageStarted(view, url, favicon);
                // WebOverlay has no flag or timer, so the spinner is shown on every start,
                // redirects included. onPageFinished and the error callbacks hide it again.
                host.progressBar.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                // Kind 7 and any value not listed above need a WebPanelView here; its
                // ChatTimerTask gets 10.
                final WebPanelView host = (WebPanelView)(this.host);
                super.onPageStarted(view, url, favicon);
                if (!host.loading) {
                    host.loading = true;
                    if (host.timer == null) {
                        host.timer = new Timer();
                        host.timer.schedule(new ChatTimerTask(10, host), 30000);
                    }
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.errorTitle.setVisibility(View.INVISIBLE);
                    host.errorMessage.setVisibility(View.INVISIBLE);
                    host.retryButton.setVisibility(View.INVISIBLE);
                    host.backButton.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }
    /**
     * Reported for any failing request, including images and frames, not only the main page. Only
     * a main-frame failure spends a retry and reloads the page. Kind 0 has no case here and, like
     * values above 7, only
     * calls super.
     */
    @Override
    public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
        // The framework calls this overload only on Android 6.0 (API 23) and later. Its base
        // implementation forwards main-frame errors to the deprecated overload below, which is why
        // that overload runs its retry code only below API 23, so one failure is not counted
        // twice.
        switch (this.kind) {
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                super.onReceivedError(view, request, error);
                // The error code does not change what happens next. Each branch reads the
                // description and leaves the switch, and handling continues at the main-frame
                // check.
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                // retries up to 3 times before giving up
                if (!request.isForMainFrame()) break;
                // Trace from retryCount 0: three main-frame failures raise it to 1, 2 and 3, and
                // each one reloads the setup page. A fourth failure finds 3, resets the counter to
                // 0 and posts the give-up task, so a fifth failure starts a new round of retries.
                if (host.retryCount < 3) {
                    host.retryCount += 1;
                    host.loadSetupPage();
                    // After the reload, a StatsTask built from this client and 2 runs on
                    // host.handler 30 seconds later. In this method, 2 marks the retry path and 3
                    // the give-up path; the deprecated overload uses 0 and 1, and the HTTP handler
                    // uses 4 and 5.
                    host.handler.postDelayed(new StatsTask(this,2), 30000);
                } else {
                    host.retryCount = 0;
                    // Posted with no delay, so the task runs on a later turn of the handler
                    // instead of inside this callback.
                    host.handler.post(new StatsTask(this,3));
                }
                break;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                super.onReceivedError(view, request, error);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                // A failure of a sub-resource stops here and leaves retryCount unchanged.
                if (!request.isForMainFrame()) break;
                // PayWebPanel shares retryCount with its HTTP error path, so network and HTTP
                // failures of the pay page count against the same limit of three.
                if (host.retryCount < 3) {
                    host.retryCount += 1;
                    host.loadPayPage();
                    // This StatusRunnable is the imported app.account2 class, not the
                    // app.ui2.StatusRunnable used for kind 5.
                    host.handler.postDelayed(new StatusRunnable(this,2), 30000);
                } else {
                    host.retryCount = 0;
                    host.handler.post(new StatusRunnable(this,3));
                }
                break;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                super.onReceivedError(view, request, error);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                // UserProfileView counts its retries in logonRetryCount, not retryCount.
                if (!request.isForMainFrame()) break;
                if (host.logonRetryCount < 3) {
                    host.logonRetryCount += 1;
                    host.loadProfileUrl();
                    // DelayedTask takes this client and the same 2 and 3 codes that the other
                    // kinds use in this method.
                    host.handler.postDelayed(new DelayedTask(this,2), 30000);
                } else {
                    host.logonRetryCount = 0;
                    host.handler.post(new DelayedTask(this,3));
                }
                break;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                super.onReceivedError(view, request, error);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                if (!request.isForMainFrame()) break;
                // WebPageView reloads through loadHomeUrl, the same method its HTTP error path
                // calls for homeUrl.
                if (host.retryCount < 3) {
                    host.retryCount += 1;
                    host.loadHomeUrl();
                    host.handler.postDelayed(new NetworkStatTask(this,2), 30000);
                } else {
                    host.retryCount = 0;
                    host.handler.post(new NetworkStatTask(this,3));
                }
                break;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                super.onReceivedError(view, request, error);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                if (!request.isForMainFrame()) break;
                if (host.retryCount < 3) {
                    host.retryCount += 1;
                    host.loadProfile();
                    // The name is qualified to select app.ui2.StatusRunnable, since the imported
                    // StatusRunnable belongs to the app.account2 panels.
                    host.handler.postDelayed(new app.ui2.StatusRunnable(this,2), 30000);
                } else {
                    host.retryCount = 0;
                    host.handler.post(new app.ui2.StatusRunnable(this,3));
                }
                break;
            }
            case (6): {
                final WebOverlay host = (WebOverlay)(this.host);
                super.onReceivedError(view, request, error);
                // Kind 6 hides its spinner on any failing request, sub-resources included, before
                // the main-frame test would apply. It has no counter and no retry.
                host.progressBar.setVisibility(View.INVISIBLE);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                break;
            }
            case (7): {
                final WebPanelView host = (WebPanelView)(this.host);
                super.onReceivedError(view, request, error);
                switch (error.getErrorCode()) {
                    case WebViewClient.ERROR_BAD_URL: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_CONNECT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_FILE_NOT_FOUND: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_HOST_LOOKUP: { //DNS
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_IO: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_REDIRECT_LOOP: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_TIMEOUT: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNKNOWN: {
                        error.getDescription();
                        break;
                    }
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME: {
                        error.getDescription();
                        break;
                    }
                    default: {
                        error.getErrorCode();
                        error.getDescription();
                        break;
                    }
                }
                if (!request.isForMainFrame()) break;
                // WebPanelView counts in logonRetries and reloads by passing its own stored mode,
                // title and url back to loadPage.
                if (host.logonRetries < 3) {
                    host.logonRetries += 1;
                    host.loadPage(host.mode, host.title, host.url);
                    host.handler.postDelayed(new WebPanelRetryTask(this,2), 30000);
                } else {
                    host.logonRetries = 0;
                    // Resetting to 0 before posting the give-up task lets a later failure start a
                    // fresh round of three retries.
                    host.handler.post(new WebPanelRetryTask(this,3));
                }
                break;
            }
            default: {
                super.onReceivedError(view, request, error);
                break;
            }
        }
    }
    /**
     * Legacy error callback, and the only error callback below API 23. On newer levels it is still
     * reached through the request-based overload's base call, so each retry block here is limited
     * to SDK levels below M.
     */
    @Override
    @Deprecated
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        switch (this.kind) {
            case (0): {
                final WebOverlayView host = (WebOverlayView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Build.VERSION_CODES.M is API 23, the level at which the request-based overload
                // takes over the retry handling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // retries up to 3 times before giving up
                    if (host.retryCount < 3) {
                        // Example: a retryCount of 2 becomes 3 and loadPage runs once more; the
                        // next failure finds 3, takes the else branch and resets the counter to 0.
                        host.retryCount += 1;
                        host.loadPage();
                        // NetworkRetryRunnable gets 0 for a scheduled retry and 1 for giving up,
                        // the same pair every host's task receives in this overload.
                        host.handler.postDelayed(new NetworkRetryRunnable(this,0), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new NetworkRetryRunnable(this,1));
                    }
                }
                break;
            }
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadSetupPage();
                        host.handler.postDelayed(new StatsTask(this,0), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new StatsTask(this,1));
                    }
                }
                break;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadPayPage();
                        host.handler.postDelayed(new StatusRunnable(this,0), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new StatusRunnable(this,1));
                    }
                }
                break;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.logonRetryCount < 3) {
                        host.logonRetryCount += 1;
                        // This is the same logonRetryCount that the other UserProfileView error
                        // paths raise.
                        host.loadProfileUrl();
                        host.handler.postDelayed(new DelayedTask(this,0), 30000);
                    } else {
                        host.logonRetryCount = 0;
                        host.handler.post(new DelayedTask(this,1));
                    }
                }
                break;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadHomeUrl();
                        host.handler.postDelayed(new NetworkStatTask(this,0), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new NetworkStatTask(this,1));
                    }
                }
                break;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadProfile();
                        host.handler.postDelayed(new app.ui2.StatusRunnable(this,0), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new app.ui2.StatusRunnable(this,1));
                    }
                }
                break;
            }
            case (6): {
                final WebOverlay host = (WebOverlay)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                // No SDK check here, so kind 6 hides its spinner at every API level. On API 23 and
                // later the request-based overload has already hidden it, and a second INVISIBLE
                // has no further effect.
                host.progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                // Kind 7 and any value not listed above share this WebPanelView retry logic.
                final WebPanelView host = (WebPanelView)(this.host);
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (host.logonRetries < 3) {
                        host.logonRetries += 1;
                        host.loadPage(host.mode, host.title, host.url);
                        host.handler.postDelayed(new WebPanelRetryTask(this,0), 30000);
                    } else {
                        host.logonRetries = 0;
                        host.handler.post(new WebPanelRetryTask(this,1));
                    }
                }
                break;
            }
        }
    }
    /**
     * Returns false to let the WebView load the URL itself, or true when the app has handled it.
     * On API 24 and later the framework calls the request-based variant, whose base implementation
     * calls this method with the URL string, so this method covers both.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.kind) {
            case (0): {
                final WebOverlayView host = (WebOverlayView)(this.host);
                // Web URLs stay in the WebView. A link such as tel:123 or a custom scheme goes to
                // the else branch.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    // Uri.parse keeps the whole URL, so the receiving app gets the scheme and all
                    // of its data.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Queries, with flags 0, for activities that can handle the intent. An empty
                    // list means no installed app can open it, and starting the intent anyway
                    // would throw ActivityNotFoundException.
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        // Shows a not-installed message through host.app. When
                        // AppState.config.retryCount equals 1 the simplified-Chinese text is used,
                        // and otherwise the traditional-Chinese text; the first argument 0 is
                        // passed on as is.
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        // The intent is started from host.app.currentActivity, and the WebView
                        // itself does not navigate.
                        host.app.currentActivity.startActivity(intent);
                    }

                }
                // True is returned whether or not an app was found, so the WebView does not try to
                // load the non-web URL.
                return true;
            }
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            case (6): {
                // WebOverlay leaves every URL to the base class, which returns false, so its
                // WebView loads non-web links itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
            case (7): {
                final WebPanelView host = (WebPanelView)(this.host);
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (host.app.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) { //自定义协议
                        host.app.runOnMainThread(0,AppState.config.retryCount == 1 ? "尚未安装该应用程序" : "尚未安裝此應用程式");
                    } else {
                        host.app.currentActivity.startActivity(intent);
                    }
                }
                return true;
            }
            default: {
                // Values not listed also defer to the base class; kind 7 is the only WebPanelView
                // case with intent handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
    /**
     * Every branch, the default included, only forwards to the base class and returns, so resource
     * loading behaves as if this method were not overridden.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        switch (this.kind) {
            case(0): {
                super.onLoadResource(view, url); return;
            }
            case(1): {
                super.onLoadResource(view, url); return;
            }
            case(2): {
                super.onLoadResource(view, url); return;
            }
            case(3): {
                super.onLoadResource(view, url); return;
            }
            case(4): {
                super.onLoadResource(view, url); return;
            }
            case(5): {
                super.onLoadResource(view, url); return;
            }
            case(6): {
                super.onLoadResource(view, url); return;
            }
            case(7): {
                super.onLoadResource(view, url); return;
            }
            default: {
                super.onLoadResource(view, url); return;
            }
        }
    }
    /**
     * Reported on API 23 and later for any request that gets an HTTP error status, sub-resources
     * included. Kinds 0 to 5 and 7 retry only when the failing URL equals the host's page URL,
     * ignoring case; kind 6 and values not listed only call the base class.
     */
    @Override //当Web服务器响应返回HTTP的错误状态码时，该回调被执行。
    public final void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse response) {
        switch (this.kind) {
            case (0): {
                final WebOverlayView host = (WebOverlayView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // only an error on the page itself triggers a retry
                if (request.getUrl().toString().equalsIgnoreCase(host.pageUrl)) {
                    // Starting from 0, each of the first three HTTP errors on the page calls
                    // loadPage. The fourth resets the counter and posts the give-up task.
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadPage();
                        // Code 4 marks a scheduled HTTP retry and 5 marks giving up, following the
                        // 0/1 and 2/3 pairs of the two error overloads.
                        host.handler.postDelayed(new NetworkRetryRunnable(this, 2), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new NetworkRetryRunnable(this, 3));
                    }
                }
                break;
            }
            case (1): {
                final LiveOverlayView host = (LiveOverlayView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // LiveOverlayView compares against its url field and retries with loadSetupPage,
                // as its network error paths do.
                if (request.getUrl().toString().equalsIgnoreCase(host.url)) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadSetupPage();
                        host.handler.postDelayed(new StatsTask(this, 4), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new StatsTask(this, 5));
                    }
                }
                break;
            }
            case (2): {
                final PayWebPanel host = (PayWebPanel)(this.host);
                super.onReceivedHttpError(view, request, response);
                if (request.getUrl().toString().equalsIgnoreCase(host.payUrl)) {
                    // The counter is shared with the network paths. Two HTTP errors on payUrl and
                    // then a main-frame network error bring it to 3, and the next failure of
                    // either kind resets it and posts StatusRunnable with 5.
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadPayPage();
                        host.handler.postDelayed(new StatusRunnable(this, 4), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new StatusRunnable(this, 5));
                    }
                }
                break;
            }
            case (3): {
                final UserProfileView host = (UserProfileView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // Only profileUrl counts here, and the counter is logonRetryCount, as in the other
                // UserProfileView paths.
                if (request.getUrl().toString().equalsIgnoreCase(host.profileUrl)) {
                    if (host.logonRetryCount < 3) {
                        host.logonRetryCount += 1;
                        host.loadProfileUrl();
                        host.handler.postDelayed(new DelayedTask(this, 4), 30000);
                    } else {
                        host.logonRetryCount = 0;
                        host.handler.post(new DelayedTask(this, 5));
                    }
                }
                break;
            }
            case (4): {
                final WebPageView host = (WebPageView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // Only a failure of homeUrl, the URL that loadHomeUrl loads again, spends a retry.
                if (request.getUrl().toString().equalsIgnoreCase(host.homeUrl)) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadHomeUrl();
                        host.handler.postDelayed(new NetworkStatTask(this, 4), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new NetworkStatTask(this, 5));
                    }
                }
                break;
            }
            case (5): {
                final app.ui2.WebOverlayView host = (app.ui2.WebOverlayView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // This host's page URL field is also named profileUrl, and loadProfile reloads it.
                if (request.getUrl().toString().equalsIgnoreCase(host.profileUrl)) {
                    if (host.retryCount < 3) {
                        host.retryCount += 1;
                        host.loadProfile();
                        host.handler.postDelayed(new app.ui2.StatusRunnable(this, 4), 30000);
                    } else {
                        host.retryCount = 0;
                        host.handler.post(new app.ui2.StatusRunnable(this, 5));
                    }
                }
                break;
            }
            case (6): {
                // WebOverlay does nothing for HTTP error statuses beyond the base call, so its
                // spinner state is left as it was.
                super.onReceivedHttpError(view, request, response);
                break;
            }
            case (7): {
                final WebPanelView host = (WebPanelView)(this.host);
                super.onReceivedHttpError(view, request, response);
                // The URL is compared with url, the same value that loadPage receives on a retry.
                if (request.getUrl().toString().equalsIgnoreCase(host.url)) {
                    if (host.logonRetries < 3) {
                        host.logonRetries += 1;
                        host.loadPage(host.mode, host.title, host.url);
                        host.handler.postDelayed(new WebPanelRetryTask(this, 4), 30000);
                    } else {
                        host.logonRetries = 0;
                        host.handler.post(new WebPanelRetryTask(this, 5));
                    }
                }
                break;
            }
            default: {
                super.onReceivedHttpError(view, request, response);
                break;
            }
        }
    }
}
