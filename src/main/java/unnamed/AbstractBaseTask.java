/*
 * Abstract type that inherits AbstractMapUtils and adds no members.
 */
package unnamed;

public abstract class AbstractBaseTask extends AbstractMapUtils {
}
