// Stand-in for the class the tree takes from com.facebook under its shrunk name a0_2: a holder of
// the three values b, c and d_3 the app reads (d_3 a list).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class a0_2 {
    public Object b;
    public Object c;
    public List d_3 = new ArrayList<>();
}
