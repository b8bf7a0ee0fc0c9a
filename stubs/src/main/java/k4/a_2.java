// Stand-in for Firebase's @Background executor qualifier.
package k4;

public @interface a_2 {
}
