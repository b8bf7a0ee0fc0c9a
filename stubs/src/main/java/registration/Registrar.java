// Stand-in for the deferred provider's registration of a callback, run when the component arrives.
package registration;

import dispatch.DispatchCallback;

public interface Registrar {
    void register(DispatchCallback callback);
}
