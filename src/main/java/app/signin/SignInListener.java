/*
 * Sign-in callbacks: one delivers a result, the other reports a failure without details.
 */
package app.signin;

import app.api.ApiClient;
import app.signin.result.SignInResult;

public interface SignInListener extends ApiClient {
  void onSignInResult(SignInResult result);

  void onSignInFailed();
}
