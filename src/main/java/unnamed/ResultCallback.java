package unnamed;

/**
 * Single-method callback that receives one result (a ResultPayload or ResultValue, typed O) on each
 * onResult call, so a lambda can implement it.
 */
public interface ResultCallback<O> {
    void onResult(O result);
}
