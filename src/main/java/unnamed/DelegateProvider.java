/*
 * Supplies a ViewDelegate to code that holds an implementing object.
 */
package unnamed;

public interface DelegateProvider {
    public ViewDelegate getDelegate();
}
