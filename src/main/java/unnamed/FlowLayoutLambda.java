/*
 * One sp0 callback whose behaviour lambdaId picks. Ids 0 and 1 pass ref and the Placeable argument
 * to FlowLayoutKt.d or f. Any other id treats the argument as a String key and answers whether the
 * Bundle in ref.l lacks that key.
 */
package unnamed;

import android.os.Bundle;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.ui.layout.Placeable;

public final class FlowLayoutLambda implements sp0 {
    public final int lambdaId;
    public final dw1 ref;

    public FlowLayoutLambda(dw1 ref, int i) {
        this.lambdaId = i;
        this.ref = ref;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                return FlowLayoutKt.d(this.ref, (Placeable) obj);
            case 1:
                return FlowLayoutKt.f(this.ref, (Placeable) obj);
            default:
                String key = (String) obj;
                Bundle bundle = (Bundle) this.ref.l;
                // A null bundle counts every key as absent, so TRUE is returned without a lookup.
                if (bundle != null) {
                    return Boolean.valueOf(!bundle.containsKey(key));
                }
                return Boolean.TRUE;
        }
    }
}
