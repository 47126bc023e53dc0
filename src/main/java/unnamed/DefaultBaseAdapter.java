/*
 * Final sb3 subclass that only passes its ub3 source to the base constructor.
 */
package unnamed;

public final class DefaultBaseAdapter extends sb3 {
    public DefaultBaseAdapter(final ub3 adapterSource) {
        super(adapterSource);
    }

}
