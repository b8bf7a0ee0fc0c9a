// Stand-in for a shrunk library builder (b4.y5_2) that app.chatui.DrawableFactory.applyAndBuild
// fills and builds: only the members that method calls.
package b4;

import a5.b_2;

public class y5_2 {
    private Object source;

    public y5_2 b(Object source) {
        this.source = source;
        return this;
    }

    public b_2 a() {
        return new b_2(source);
    }
}
