// Stand-in for Firebase's @UiThread executor qualifier.
package k4;

public @interface d_2 {
}
