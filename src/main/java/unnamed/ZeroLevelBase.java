/*
 * Base class whose instances start with level set to 0.
 */
package unnamed;

public abstract class ZeroLevelBase extends LevelBase {
    public ZeroLevelBase() {
        this.level = 0;
    }
}
