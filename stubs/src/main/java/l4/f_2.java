// Stand-in for the Firebase components factory (ComponentFactory, l4.f_2 in this tree): makes a
// component from the container.
package l4;

import h.b2_2;

public interface f_2 {
    Object e(b2_2 container);
}
