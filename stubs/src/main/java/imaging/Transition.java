// Stand-in for Glide's Transition (how a loaded resource is animated in); this loader uses none and passes null.
package imaging;

public interface Transition {
}
