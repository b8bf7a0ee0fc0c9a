/*
 * Serializable key/value string pair; AppState.upsertDetail matches entries by key ignoring case.
 */
package app.model;

import java.io.Serializable;

public final class LabelPair implements Serializable {
	
	private static final long serialVersionUID = -4173185402983233526L;
	public String key = "";
	public String value = "";
	
}
