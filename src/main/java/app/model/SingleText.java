/*
 * Serializable wrapper for one string; AppState.upsertOption deduplicates these by text ignoring
 * case.
 */
package app.model;

import java.io.Serializable;

public final class SingleText implements Serializable {

	private static final long serialVersionUID = -4173185402983233526L;
	public String text = "";

}
