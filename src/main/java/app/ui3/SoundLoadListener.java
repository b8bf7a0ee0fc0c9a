/*
 * Plays each sample once it has loaded successfully, at full volume and normal rate, repeating it
 * loopCount extra times; zero or negative counts play it once.
 */
package app.ui3;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	public final int loopCount;

	public SoundLoadListener(int loopCount) {
		this.loopCount = loopCount;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

		if (status != 0) return;

		if (loopCount > 0) soundPool.play(sampleId, 1, 1, 0, loopCount, 1);
		else soundPool.play(sampleId, 1, 1, 0, 0, 1);
	}
}
