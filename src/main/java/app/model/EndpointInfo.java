/*
 * Serializable holder for the scheme, host, path and query parts of an address, all starting
 * empty.
 */
package app.model;

import java.io.Serializable;

public final class EndpointInfo implements Serializable {
	
	private static final long serialVersionUID = -4173185402983233526L;
	
	public String scheme = "";
	public String host = "";
	public String path = "";
	public String query = "";

}
