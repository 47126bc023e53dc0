package unnamed;

/**
 * Single-method callback that receives a ResultPayload, so a lambda can implement it.
 */
public interface ResultCallback {
    void onResult(ResultPayload result);
}
