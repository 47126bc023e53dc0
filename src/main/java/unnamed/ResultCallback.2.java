package unnamed;

/**
 * Single-method callback that receives one ResultValue on each onResult call.
 */
public interface ResultCallback {
    void onResult(ResultValue resultValue);
}
