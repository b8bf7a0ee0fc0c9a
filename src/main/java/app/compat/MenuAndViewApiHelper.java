/*
 * Static one-call wrappers over Android menu item, view, text view and audio APIs, each passing
 * its arguments straight to a single platform method and keeping no state of its own.
 */
package app.compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public abstract class MenuAndViewApiHelper {

    public static void registerPlaybackCallback(AudioManager manager, AudioManager.AudioPlaybackCallback callback) {
        // A null handler is passed, so no specific Handler is supplied for delivering the playback
        // callbacks.
        manager.registerAudioPlaybackCallback(callback, null);
    }

    public static void setAlphabeticShortcutChar(MenuItem item, char key, int modifiers) {
        item.setAlphabeticShortcut(key, modifiers);
    }

    public static void setContentDescription(MenuItem item, CharSequence contentDescription) {
        item.setContentDescription(contentDescription);
    }

    public static AudioTrack.Builder setPerformanceMode(AudioTrack.Builder builder) {
        // Returns the builder from the platform call, so the caller can keep chaining settings
        // after low-latency mode is requested.
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    public static void setNumericShortcutChar(MenuItem item, char key, int modifiers) {
        item.setNumericShortcut(key, modifiers);
    }

    public static void setIconTintList(MenuItem item, ColorStateList tint) {
        item.setIconTintList(tint);
    }

    public static void setIconTintMode(MenuItem item, PorterDuff.Mode tintMode) {
        item.setIconTintMode(tintMode);
    }

    public static void setTooltipText(MenuItem item, CharSequence tooltipText) {
        item.setTooltipText(tooltipText);
    }

    public static void setImportantForAutofillNoExcludeDescendants(View view) {
        // The view itself is left out of autofill while its descendants are still considered.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    public static void setAutoSizeUniform(TextView textView, int autoSizeMinTextSize, int autoSizeMaxTextSize, int stepGranularity) {
        // All three sizes are read as pixels because the unit passed is COMPLEX_UNIT_PX;
        // stepGranularity is the increment between the sizes tried.
        textView.setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, stepGranularity, TypedValue.COMPLEX_UNIT_PX);
    }
}
