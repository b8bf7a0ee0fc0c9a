/*
 * Single-constant enum that names the share-story platform action and reports a fixed protocol
 * version number.
 */
package app.facebook.share;

import platform.PlatformAction;

public enum ShareStoryAction implements PlatformAction {

    SHARE_STORY_ASSET;

    @Override
    public final String getActionName() {
        return "com.facebook.platform.action.request.SHARE_STORY";
    }

    @Override
    public final int getProtocolVersion() {
        return 20170417;
    }
}
