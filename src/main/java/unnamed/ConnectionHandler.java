/*
 * Abstract base that holds the client id, the extras and the owning ServiceClient of a connection.
 * Subclasses decide how success is handled and how to react to a Google Play services
 * ConnectionResult failure.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionHandler {
    public final ServiceClient manager;
    public final int clientId;
    public final Bundle extras;
    public final ServiceClient owner;
    public Boolean enabled;
    public boolean started;

    public ConnectionHandler(ServiceClient manager, int i, Bundle extras) {
        // owner and manager both receive the same argument. enabled starts true and started starts
        // false.
        this.owner = manager;
        this.enabled = true;
        this.started = false;
        this.manager = manager;
        this.clientId = i;
        this.extras = extras;
    }

    public abstract boolean handleSuccess();

    public abstract void onConnectionFailed(ConnectionResult result);
}
