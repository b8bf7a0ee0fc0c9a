/*
 * Serializable pair of two strings, first and second, both starting empty.
 */
package app.model;

import java.io.Serializable;

public final class TextPair implements Serializable {
	
	private static final long serialVersionUID = -4433914363223351334L;
	public String first = "";
	public String second = "";
	
}
