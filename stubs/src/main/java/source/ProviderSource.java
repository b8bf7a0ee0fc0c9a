// Stand-in for a shrunk library component source type; only its type is used (as a constructor
// argument that is not kept).
package source;

public class ProviderSource {
}
