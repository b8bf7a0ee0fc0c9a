/*
 * Serializable holder for a name and a text value, both starting empty.
 */
package app.model;

import java.io.Serializable;

public final class AuthInfo implements Serializable {

	private static final long serialVersionUID = 5560467483643666726L;
	
	public String name = "";
	public String text = "";

}
