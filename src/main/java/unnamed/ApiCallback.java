/*
 * Defines the contract for a callback that runs against an ApiClient: subclasses report the
 * version, required features and availability for a client, perform the call, and receive results,
 * exceptions or failure statuses. It also converts a RemoteException into a Status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ApiCallback {
   /**
    * Set once by the constructor; this class never reads it.
    */
   public final int apiVersion;

   public ApiCallback(int apiVersion) {
      this.apiVersion = apiVersion;
   }

   /**
    * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
    * its localized message. For example, a DeadObjectException with message "gone" gives
    * "DeadObjectException: gone"; a null message becomes the text "null" through string
    * concatenation.
    */
   public static Status toStatus(RemoteException remoteException) {
      Status status = new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
      return status;
   }

   public abstract int getClientVersion(ApiClient apiClient);

   public abstract Feature[] getRequiredFeatures(ApiClient apiClient);

   public abstract void handleResult(ActivityHolder activityHolder, boolean flag);

   public abstract boolean isAvailable(ApiClient apiClient);

   public abstract void execute(ApiClient apiClient) throws DeadObjectException;

   public abstract void onException(Exception exception);

   public abstract void onFailure(Status status);
}
