/*
 * Final subtype of TripleBase that passes its three int values straight to the base constructor.
 */
package unnamed;

public final class IntTriple extends TripleBase {
    public IntTriple(int i, int i5, int i6) {
        super(i, i5, i6);
    }
}
