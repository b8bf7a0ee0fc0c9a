// Stand-in for Play services' sign-in result, as the copied sign-in classes name it.
package app.signin.result;

public class SignInResult {
}
