/*
 * Declares one conversion, from a ShareProvider and a settings JSON object to the
 * ShareRequestPolicy built from them.
 */
package app.facebook.share;

import org.json.JSONObject;

import request.ShareRequestPolicy;

/**
 * The settings JSON transform role of the merged library class ShareProvider (Crashlytics): builds
 * the settings value from the given time source and settings JSON.
 */
public interface ShareCallback {
    ShareRequestPolicy createPolicyFromJson(ShareProvider shareProvider, JSONObject jsonObject);
}
