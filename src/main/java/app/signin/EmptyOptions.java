/*
 * An ApiOptions with no settings, shared through INSTANCE. Any two EmptyOptions compare equal and
 * all hash to one fixed value, which keeps equals and hashCode consistent.
 */
package app.signin;

import app.api.ApiOptions;
import app.ui.click.Equality;

import java.util.Arrays;

public final class EmptyOptions implements ApiOptions {
  public static final EmptyOptions INSTANCE = new EmptyOptions();

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof EmptyOptions)) {
      return false;
    }
    EmptyOptions empty = (EmptyOptions) object;

    // Every pair compared is null against null, so this holds for any two EmptyOptions.
    return Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null)
        && Equality.equal(null, null);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null});
  }
}
