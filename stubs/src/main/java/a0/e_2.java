// Stand-in for a shrunk library class (a0.e_2) that app.chatui.DrawableFactory.applyAndBuild takes:
// only the member that method calls.
package a0;

public class e_2 {
    public Object value;

    public Object d() {
        return value;
    }
}
