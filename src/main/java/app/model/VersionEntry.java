/*
 * checkForUpdate treats the lowest version listed as the required minimum and the highest as the
 * latest offered.
 */
package app.model;

/**
 * One app version from the init reply (V, S, T, M, U), kept in AppState.gifts; the version
 * check compares version with AppConfig.versionCode.
 */
public final class VersionEntry {

	public int version = 0;
	public int status = 0;
	/** The version name shown in the update dialog. */
	public String title = "";
	public String memo = "";
	public String url = "";

}
