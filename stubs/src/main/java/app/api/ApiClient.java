// Stand-in for Play services' API client callback marker, as the copied sign-in classes name it.
package app.api;

public interface ApiClient {
}
