/*
 * Implements the ProtobufTag annotation interface in code for a given tag, always reporting the
 * DEFAULT integer encoding.
 */
package unnamed;

public final class ProtobufTagAnnotation implements ProtobufTag {

    public final int tag;

    public ProtobufTagAnnotation(int tag) {
        this.tag = tag;
    }

    public Class annotationType() {
        return ProtobufTag.class;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProtobufTag) {
                ProtobufTag that = (ProtobufTag) other;
                // Any ProtobufTag implementation with the same tag and DEFAULT encoding is equal;
                // for example, tag 3 matches another instance with tag 3 but not one with a
                // different encoding.
                if (this.tag != that.tag() || !TagIntEncoding.DEFAULT.equals(that.intEncoding())) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        return (tag ^ 0xde0d66) + (TagIntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    public TagIntEncoding intEncoding() {
        return TagIntEncoding.DEFAULT;
    }

    public int tag() {
        return tag;
    }

    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + TagIntEncoding.DEFAULT + ")";
    }
}
