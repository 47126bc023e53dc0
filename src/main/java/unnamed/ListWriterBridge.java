/*
 * writeList calls b() first, then hands the list to the inherited m cast to ListWriter.
 */
package unnamed;

import java.util.ArrayList;

public final class ListWriterBridge extends sb3 {
    public final void writeList(ArrayList list) {
        b();
        ((ListWriter) m).write(list);
    }

    public ListWriterBridge(ub3 source) {
        super(source);
    }
}
