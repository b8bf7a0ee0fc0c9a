// Stand-in for the Firebase components qualified type (Qualified, l4.r_2 in this tree): a type
// named together with the qualifier annotation it is registered under.
package l4;

public final class r_2 {
    private final Class<?> qualifier;
    private final Class<?> type;

    public r_2(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof r_2 && ((r_2) o).qualifier == qualifier && ((r_2) o).type == type;
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }
}
