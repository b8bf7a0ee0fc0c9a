// Stand-in for Play services' Api.ClientKey, as the copied sign-in classes name it.
package app.common;

public final class ClientKey {
    public final int id;

    public ClientKey(int id) {
        this.id = id;
    }
}
