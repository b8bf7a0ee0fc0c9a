// Stand-in for Play services' Objects.equal helper, as the copied sign-in classes name it.
package app.ui.click;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
