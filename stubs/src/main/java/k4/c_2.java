// Stand-in for Firebase's @Lightweight executor qualifier.
package k4;

public @interface c_2 {
}
