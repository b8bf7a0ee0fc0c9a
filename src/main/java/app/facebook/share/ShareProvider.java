/*
 * Bundles several unrelated callbacks into one class whose int kind picks the behavior: get()
 * hands out a different object per kind, and compareVersions chooses one of seven permission
 * comparison rules by kind. The other methods do not read kind: createPolicy builds a fixed share
 * request policy that expires one hour after the call, toOgImageJson and toUriString read a
 * ShareImage's URL, and ensureReady loads a graph response on demand. kind is set by a constructor
 * but is public and mutable, so changing it later changes what get() and compareVersions return.
 */
package app.facebook.share;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookException;

import config.ExecutorConfig;

import executor.SerialExecutor;

import graph.GraphRequestHook;
import graph.GraphResponse;

import handler.ShareHandler;

import holder.ContextHolder;

import hooks.ShareHook;

import java.util.concurrent.Executors;

import model.ShareImage;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionChecker;
import permission.PermissionResult;
import permission.PermissionUtil;

import app.ui.click.ShareContent;

import request.ShareParams;
import request.ShareRequestOptions;
import request.ShareRequestPolicy;

import retry.RetryPolicy;

import source.ProviderSource;

import transport.TransportConstants;
import transport.TransportInstance;

import util.UriUtil;

public final class ShareProvider implements ShareCallback, ShareContent, ContextHolder, PermissionChecker, GraphRequestHook, ShareHook, ShareHandler, ShareParams {

    /**
     * Selects the branch in get() and compareVersions; the no-argument constructor sets 8, which
     * get() maps to new ExecutorConfig(0) and compareVersions to its default rule.
     */
    public int kind;

    public ShareProvider() {
        this.kind = 8;
    }

    public ShareProvider(final int value) {
        this.kind = value;
    }

    public ShareProvider(final int kind, final int n) {
        this.kind = kind;
    }

    /**
     * Whatever object is passed, kind becomes 24, which matches no explicit case, so get() yields
     * ExecutorConfig(0) and compareVersions uses its default rule.
     */
    public ShareProvider(final Object o) {
        this(24);
    }

    /**
     * Sets kind 27, which also falls into the default branches of get() and compareVersions.
     */
    public ShareProvider(final ProviderSource source) {
        this(27);
    }

    public static final ShareRequestPolicy createPolicy(final ShareProvider shareProvider) {
        final RetryPolicy retryPolicy = new RetryPolicy(8, 4);
        final ShareRequestOptions shareRequestOptions = new ShareRequestOptions(true, false, false);
        // The expiry is wall-clock time plus 3,600,000 ms, one hour, so a call at t=1,000,000
        // expires at 4,600,000; every other argument is a constant, so two policies differ only in
        // that expiry.
        final long currentTimeMillis = System.currentTimeMillis();
        // Throws NullPointerException for a null provider before any policy is built.
        shareProvider.getClass();
        return new ShareRequestPolicy(currentTimeMillis + 3600000L, retryPolicy, shareRequestOptions, 10.0, 1.2, 60);
    }

    public static final boolean isMainThread() {
        // myLooper() is null on a thread without a looper, so such a thread reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final ShareRequestPolicy createPolicyFromJson(final ShareProvider shareProvider, final JSONObject jsonObject) {
        // Delegates to createPolicy, so the expiry is again one hour from the moment of this call.
        return createPolicy(shareProvider);
    }

    @Override
    public final int getPermissionState(final Context context, final String s) {
        // These two wrappers let this class serve as the PermissionChecker that compareVersions
        // queries.
        return PermissionUtil.getState(context, s);
    }

    @Override
    public final int getPermissionStateWithFlag(final Context context, final String s, final boolean b) {
        return PermissionUtil.getStateWithFlag(context, s, b);
    }

    @Override
    public final String getPlaceholder() {
        return null;
    }

    @Override
    public final void logDebug(final Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public final void onEvent(final long n, final String s) {
    }

    @Override
    public final void release() {
    }

    @Override
    public final String toUriString(final Object o) {
        // Accepts only a ShareImage; any other object fails with ClassCastException.
        return ((ShareImage) o).imageUrl.toString();
    }

    @Override
    public final Object ensureReady(final GraphResponse c) {
        // Calls load only when isLoaded is false; the result is null either way.
        if (!c.isLoaded()) {
            c.load();
        }
        return null;
    }

    @Override
    public final Object get() {
        // Kinds 2, 6 and the default build a new object on each call, while kinds 3, 4 and 5
        // return a fixed string or shared values.
        switch (this.kind) {
            case 2: {
                // A fresh single-thread executor is created every time, so two get() calls give
                // two separate executors.
                return new SerialExecutor(Executors.newSingleThreadExecutor());
            }
            case 3: {
                return "com.google.android.datatransport.events";
            }
            case 4: {
                return TransportConstants.defaultValue;
            }
            case 5: {
                final TransportInstance f = TransportInstance.defaultInstance;
                if (f != null) {
                    return f;
                }
                // Fails with NullPointerException rather than returning null when the shared
                // default instance is unset.
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            }
            case 6:
            default: {
                // This inner switch separates kind 6, which gets ExecutorConfig(1), from every
                // other unmatched kind such as 8 or 24, which gets ExecutorConfig(0).
                switch (this.kind) {
                    default: {
                        return new ExecutorConfig(0);
                    }
                    case 6: {
                        return new ExecutorConfig(1);
                    }
                }
            }
        }
    }

    @Override
    public final JSONObject toOgImageJson(final ShareImage c) {
        final Uri c2 = c.imageUrl;
        // Any URI that UriUtil does not accept as a web URI is rejected with FacebookException
        // before any JSON is built.
        if (!UriUtil.isWebUri(c2)) {
            throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", c2.toString());
            return jsonObject;
        } catch (JSONException ex) {
            // JSONException is rewrapped, so callers see only FacebookException from this method.
            throw new FacebookException(ex, "Unable to attach images");
        }
    }

    // Compares the plain and the flagged state as the kind demands and stores -1, 0 or 1 in selection.
    public final PermissionResult compareVersions(final Context context, final String s, final PermissionChecker permissionChecker) {
        // default is written first but applies to every kind outside 11 to 16, including the
        // no-argument kind 8.
        switch (this.kind) {
            default: {
                final PermissionResult permissionResult = new PermissionResult();
                permissionResult.state = permissionChecker.getPermissionState(context, s);
                // The flagged query passes true only when the plain state is 0.
                final int b = (permissionResult.state != 0) ? permissionChecker.getPermissionStateWithFlag(context, s, false) : permissionChecker.getPermissionStateWithFlag(context, s, true);
                permissionResult.flaggedState = b;
                final int a = permissionResult.state;
                int n = 0;
                if (a == 0) {
                    if (b == 0) {
                        permissionResult.selection = 0;
                        return permissionResult;
                    }
                } else {
                    n = a;
                }
                // With a nonzero plain state the flagged state wins ties: state 2 and flagged 2
                // gives 1, state 3 and flagged 1 gives -1; with plain state 0, n stays 0 and any
                // flagged value of at least 0 gives 1.
                if (b >= n) {
                    permissionResult.selection = 1;
                    return permissionResult;
                }
                permissionResult.selection = -1;
                return permissionResult;
            }
            case 11: {
                final PermissionResult permissionResult2 = new PermissionResult();
                // The flagged state is checked first and, when nonzero, decides 1 without the
                // plain state being queried.
                permissionResult2.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, true);
                if (permissionResult2.flaggedState != 0) {
                    permissionResult2.selection = 1;
                    return permissionResult2;
                }
                permissionResult2.state = permissionChecker.getPermissionState(context, s);
                if (permissionResult2.state != 0) {
                    permissionResult2.selection = -1;
                    return permissionResult2;
                }
                // When both states are 0 this returns without assigning selection.
                return permissionResult2;
            }
            case 12: {
                final PermissionResult permissionResult3 = new PermissionResult();
                // Mirror of case 11: a nonzero plain state decides -1 at once, and the flagged
                // query runs only when it is 0.
                permissionResult3.state = permissionChecker.getPermissionState(context, s);
                if (permissionResult3.state != 0) {
                    permissionResult3.selection = -1;
                    return permissionResult3;
                }
                permissionResult3.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, true);
                if (permissionResult3.flaggedState != 0) {
                    permissionResult3.selection = 1;
                    return permissionResult3;
                }
                return permissionResult3;
            }
            case 13: {
                final PermissionResult permissionResult4 = new PermissionResult();
                // Only the flagged state with flag false is queried; state is never assigned here
                // and selection is 0 or 1, never -1.
                permissionResult4.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, false);
                if (permissionResult4.flaggedState == 0) {
                    permissionResult4.selection = 0;
                    return permissionResult4;
                }
                permissionResult4.selection = 1;
                return permissionResult4;
            }
            case 14: {
                final PermissionResult permissionResult5 = new PermissionResult();
                permissionResult5.state = permissionChecker.getPermissionState(context, s);
                // Both queries run every time, the flagged one always with flag true.
                permissionResult5.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, true);
                final int a2 = permissionResult5.state;
                int n2 = 0;
                if (a2 == 0) {
                    if (permissionResult5.flaggedState == 0) {
                        permissionResult5.selection = 0;
                        return permissionResult5;
                    }
                } else {
                    n2 = a2;
                }
                // Unlike case 16, ties go to -1: state 2 and flagged 2 gives -1, state 1 and
                // flagged 4 gives 1.
                if (n2 >= permissionResult5.flaggedState) {
                    permissionResult5.selection = -1;
                    return permissionResult5;
                }
                permissionResult5.selection = 1;
                return permissionResult5;
            }
            case 15: {
                final PermissionResult permissionResult6 = new PermissionResult();
                // Uses the default rule's flag choice, true only when the plain state is 0, and
                // stores both results in the assignment chain.
                final int b2 = (permissionResult6.state = permissionChecker.getPermissionState(context, s)) != 0 ? (permissionResult6.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, false)) : (permissionResult6.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, true));
                final int a3 = permissionResult6.state;
                int n3 = 0;
                if (a3 == 0) {
                    if (b2 == 0) {
                        permissionResult6.selection = 0;
                        return permissionResult6;
                    }
                } else {
                    n3 = a3;
                }
                // Same comparison as the default rule but ties go to -1: state 3 and flagged 3
                // gives -1.
                if (n3 >= b2) {
                    permissionResult6.selection = -1;
                    return permissionResult6;
                }
                permissionResult6.selection = 1;
                return permissionResult6;
            }
            case 16: {
                final PermissionResult permissionResult7 = new PermissionResult();
                permissionResult7.state = permissionChecker.getPermissionState(context, s);
                // Both queries run with flag true, as in case 14.
                permissionResult7.flaggedState = permissionChecker.getPermissionStateWithFlag(context, s, true);
                final int a4 = permissionResult7.state;
                int n4 = 0;
                if (a4 == 0) {
                    if (permissionResult7.flaggedState == 0) {
                        permissionResult7.selection = 0;
                        return permissionResult7;
                    }
                } else {
                    n4 = a4;
                }
                // Ties go to 1 here, the opposite of case 14; with plain state 0 and flagged 2, n4
                // stays 0 and the result is 1.
                if (permissionResult7.flaggedState >= n4) {
                    permissionResult7.selection = 1;
                    return permissionResult7;
                }
                permissionResult7.selection = -1;
                return permissionResult7;
            }
        }
    }
}
