// Stand-in for Firebase's @Blocking executor qualifier.
package k4;

public @interface b_2 {
}
