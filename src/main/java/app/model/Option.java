/*
 * Plain label, value and count holder; AppState keeps one per service status.
 */
package app.model;

public final class Option {
	
	public String label = "";
	public String value = "";
	public int count = 0;
	
}
