// Stand-in for a shrunk library class (a5.b_2), the result of b4.y5_2.a().
package a5;

public class b_2 {
    public final Object source;

    public b_2(Object source) {
        this.source = source;
    }
}
