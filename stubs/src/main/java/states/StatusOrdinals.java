// Stand-in for the ordinals of the image task's status (an enum the build turned into ints 1..3:
// pending, running, finished): the ordinal of a status is its code less one.
package states;

public final class StatusOrdinals {
    private StatusOrdinals() {
    }

    public static int ordinal(int status) {
        return status - 1;
    }
}
