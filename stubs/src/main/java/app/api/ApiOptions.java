// Stand-in for Play services' Api.ApiOptions marker, as the copied sign-in classes name it.
package app.api;

public interface ApiOptions {
}
