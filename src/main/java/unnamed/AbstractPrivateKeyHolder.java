package unnamed;

/**
 * Base implementation of {@link PrivateKeyHolder}.
 */
public abstract class AbstractPrivateKeyHolder implements PrivateKeyHolder {
    /**
     * Starts false, and no code in this class sets it.
     */
    boolean privateKey = false;

    public boolean isPrivate() {
        return privateKey;
    }
}
