/*
 * Two distinct tt3 instances, labelled NULL and UNINITIALIZED, created once when the class loads.
 */
package unnamed;

public abstract class SentinelConstants {
    public static final tt3 nullSentinel;
    public static final tt3 uninitializedSentinel;

    static {
        nullSentinel = new tt3("NULL", 3);
        uninitializedSentinel = new tt3("UNINITIALIZED", 3);
    }
}
