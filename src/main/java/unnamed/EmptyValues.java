/*
 * Exposes one shared ValueSet, built with 0 as its constructor argument.
 */
package unnamed;

public abstract class EmptyValues {
    public static final ValueSet EMPTY = new ValueSet(0);
}
