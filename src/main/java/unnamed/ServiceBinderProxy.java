/*
 * Passes its binder, descriptor and code unchanged to BaseBinderProxy and adds no behavior.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy
extends BaseBinderProxy {
    public ServiceBinderProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
