/*
 * Writes one value into a ValueSink. Kind 0 casts the value to String and adds it; every other
 * kind casts it to Boolean and adds that.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements ValueEncoding {
  public final int kind;

  public ValueWriter(int kind) {
    this.kind = kind;
  }

  @Override
  public final void encode(Object obj, Object obj2) throws IOException {
    // The value and sink are cast inside each branch, so a wrong kind throws ClassCastException.
    switch (this.kind) {
      case 0:
        String str = (String) obj;
        ValueSink sink = (ValueSink) obj2;
        sink.addString(str);
        break;
      default:
        Boolean bool = (Boolean) obj;
        ValueSink booleanSink = (ValueSink) obj2;
        booleanSink.addBoolean(bool);
        break;
    }
  }

}
