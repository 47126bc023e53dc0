/*
 * Holds one shared DefaultConstants instance, built with argument 0 when the class loads.
 */
package unnamed;

public abstract class Constants {
    public static final DefaultConstants defaultInstance = new DefaultConstants(0);
}
