package app.ui3;

public abstract class Styleable {

	public static final int[] iconIds = { 2130837775, 2130837776 };
}
