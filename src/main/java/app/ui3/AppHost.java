/*
 * Tag and alias callback bound to an APP, defaulting to APP.instance; results reaching gotResult
 * have no effect.
 */
package app.ui3;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import tv.solvolor.J1.APP;

public final class AppHost implements TagAliasCallback {

	public final APP app;

	public AppHost(APP app) {
		this.app = app;
	}

	public AppHost() {
		this(APP.instance);
	}

	@Override
	public void gotResult(int responseCode, String alias, Set tags) {
		// The result is ignored.
	}
}
