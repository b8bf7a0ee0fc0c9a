/*
 * Serializable record with an integer kind plus a title and body text.
 */
package app.model;

import java.io.Serializable;

public final class Notice implements Serializable {

	private static final long serialVersionUID = -4433914363223351334L;
	
	public int kind = 0;
	public String title = "";
	public String body = "";

}
