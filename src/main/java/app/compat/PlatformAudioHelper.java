/*
 * Static helpers that read the first locale from a LocaleList, set an AudioTrack buffer size in
 * frames, and attach an AudioEventMonitor listener to routing changes of a recorder or a track.
 */
package app.compat;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.LocaleList;

import com.zego.ve.AudioEventMonitor;

import java.util.Locale;

public abstract class PlatformAudioHelper {

    public static Locale getLocale(LocaleList list) {
        // Only index 0 is read; any further locales in the list are ignored.
        return list.get(0);
    }

    public static void setBufferSizeInFrames(AudioTrack track, int frames) {
        track.setBufferSizeInFrames(frames);
    }

    public static void addRecordRoutingListener(AudioRecord record, final AudioEventMonitor.AudioRoutChange change) {
        record.addOnRoutingChangedListener(change, null);
    }

    public static void addTrackRoutingListener(AudioTrack track, final AudioEventMonitor.AudioRoutChange change) {
        track.addOnRoutingChangedListener(change, null);
    }
}
