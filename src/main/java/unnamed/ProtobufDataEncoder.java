/*
 * Writes objects to an OutputStream in protobuf wire format, taking each field's number and int
 * encoding from its ProtobufTag annotation. writeObject dispatches on value type: strings, bytes
 * and nested objects become length-delimited records, integers and booleans go through writeInt or
 * writeLong, and floats and doubles are written as fixed little-endian values. Nested objects are
 * encoded twice, first to learn their length and then for real. The add methods skip zero, false
 * and empty values, while collection items and map entries keep them.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtobufDataEncoder implements ObjectWriter {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final NoopEncoder NOOP_ENCODER;
    public final Encoder2 fallbackEncoder;
    public final FieldWriter fieldWriter = new FieldWriter(this);
    public final HashMap objectEncoders;
    public OutputStream out;
    public final HashMap valueEncoders;
    public static final FieldName KEY_DESCRIPTOR;
    public static final FieldName VALUE_DESCRIPTOR;

    static {
        // Descriptors named key and value with tags 1 and 2 follow the protobuf map-entry layout.
        ProtobufTagAnnotation keyTag = new ProtobufTagAnnotation(1);
        HashMap keyAnnotations = new HashMap<>();
        keyAnnotations.put(ProtobufTag.class, keyTag);
        KEY_DESCRIPTOR = new FieldName("key", Collections.unmodifiableMap(new HashMap<>(keyAnnotations)));
        ProtobufTagAnnotation valueTag = new ProtobufTagAnnotation(2);
        HashMap valueAnnotations = new HashMap<>();
        valueAnnotations.put(ProtobufTag.class, valueTag);
        VALUE_DESCRIPTOR = new FieldName("value", Collections.unmodifiableMap(new HashMap<>(valueAnnotations)));
        NOOP_ENCODER = new NoopEncoder(1);
    }

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, Encoder2 encoder2) {
        this.out = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = encoder2;
    }

    /**
     * A field without a ProtobufTag annotation raises EncodingException, so every written field
     * must carry one.
     */
    public static int fieldTag(FieldName fieldName) {
        ProtobufTag protobufTag = (ProtobufTag) fieldName.annotations.get(ProtobufTag.class);
        if (protobufTag != null) {
            return protobufTag.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public final void writeNested(Encoder2 encoder2, FieldName fieldName, Object obj, boolean z) throws IOException {
        // first pass only measures the encoded length
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.writeCount = 0L;
        long j;
        try {
            // out is swapped to the counter for the measuring pass and restored in finally even if
            // the encoder throws, so the caller's stream is never left replaced.
            OutputStream outputStream = this.out;
            this.out = countingOutputStream;
            try {
                encoder2.encode(obj, this);
            } finally {
                this.out = outputStream;
            }
            j = countingOutputStream.writeCount;
        } catch (Throwable th2) {
            try {
                countingOutputStream.close();
            } catch (Throwable th3) {
                th2.addSuppressed(th3);
            }
            throw th2;
        }
        countingOutputStream.close();
        // With skipDefault set, a nested value that encodes to zero bytes writes nothing, not even
        // its tag.
        if (z && j == 0) {
            return;
        }
        // Wire type 2 is length-delimited; for field 3 the key is 3<<3|2 = 26, then the varint
        // length, then the real encode, which must produce exactly the measured bytes.
        writeRawVarint32(fieldTag(fieldName) << 3 | 2);
        writeRawVarint64(j);
        encoder2.encode(obj, this);
    }

    public final void writeObject(FieldName fieldName, Object obj, boolean z) throws IOException {
        // Null values write nothing, whatever skipDefault is.
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!z || charSequence.length() != 0) {
                writeRawVarint32((fieldTag(fieldName) << 3) | 2);
                // The length is the UTF-8 byte count, not the char count: "é" is one char but two
                // bytes.
                byte[] bytes = charSequence.toString().getBytes(UTF_8);
                writeRawVarint32(bytes.length);
                this.out.write(bytes);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            for (Object obj2 : (Collection) obj) {
                // Items are written one by one under the same field, as a repeated field, with
                // skipDefault off.
                writeObject(fieldName, obj2, false);
            }
            return;
        }
        if (!(obj instanceof Map)) {
            if (obj instanceof Double) {
                writeDouble(fieldName, ((Double) obj).doubleValue(), z);
                return;
            }
            if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (z && floatValue == 0.0f) {
                    return;
                }
                // Wire type 5 is a fixed 32-bit field, here four little-endian bytes.
                writeRawVarint32((fieldTag(fieldName) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                return;
            }
            if (obj instanceof Number) {
                // Integer, Short, Long and other Number types are widened to long and use the
                // field's int encoding.
                writeLong(fieldName, ((Number) obj).longValue(), z);
                return;
            }
            if (obj instanceof Boolean) {
                writeInt(fieldName, ((Boolean) obj).booleanValue() ? 1 : 0, z);
                return;
            }
            if (!(obj instanceof byte[])) {
                // Lookup is by exact runtime class, so a subclass does not pick up its parent's
                // registered encoder.
                Encoder2 encoder2 = (Encoder2) this.objectEncoders.get(obj.getClass());
                if (encoder2 != null) {
                    writeNested(encoder2, fieldName, obj, z);
                    return;
                }
                ValueEncoder valueEncoder = (RegisteredValueEncoder) this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    // One FieldWriter serves this encoder, and each such call overwrites its field
                    // and skipDefault settings before the value encoder writes through it.
                    FieldWriter fieldWriter = this.fieldWriter;
                    fieldWriter.encoded = false;
                    fieldWriter.field = fieldName;
                    fieldWriter.skipDefault = z;
                    valueEncoder.encode(obj, fieldWriter);
                    return;
                }
                if (obj instanceof IntValued) {
                    // IntValued and enum values skip zero even inside collections, so a value of 0
                    // or ordinal 0 writes nothing.
                    writeInt(fieldName, ((IntValued) obj).value, true);
                    return;
                } else if (obj instanceof Enum) {
                    writeInt(fieldName, ((Enum) obj).ordinal(), true);
                    return;
                } else {
                    // Types with no registered encoder are written as nested messages by the
                    // fallback encoder.
                    writeNested(this.fallbackEncoder, fieldName, obj, z);
                    return;
                }
            }
            byte[] bArr = (byte[]) obj;
            if (z && bArr.length == 0) {
                return;
            }
            writeRawVarint32((fieldTag(fieldName) << 3) | 2);
            writeRawVarint32(bArr.length);
            this.out.write(bArr);
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
            // Each map entry becomes its own nested message under the same field.
            writeNested(NOOP_ENCODER, fieldName, entry, false);
        }
    }

    @Override
    public final ObjectWriter add(FieldName fieldName, Object obj) throws IOException {
        // skipDefault true here, and in every add method, leaves out zero, false, empty and absent
        // values.
        writeObject(fieldName, obj, true);
        return this;
    }

    @Override
    public final ObjectWriter addBoolean(FieldName fieldName, boolean z) throws IOException {
        writeInt(fieldName, z ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectWriter addDouble(FieldName fieldName, double d) throws IOException {
        writeDouble(fieldName, d, true);
        return this;
    }

    @Override
    public final ObjectWriter addInt(FieldName fieldName, int i) throws IOException {
        writeInt(fieldName, i, true);
        return this;
    }

    @Override
    public final ObjectWriter addLong(FieldName fieldName, long j) throws IOException {
        writeLong(fieldName, j, true);
        return this;
    }

    public final void writeDouble(FieldName fieldName, double d, boolean z) throws IOException {
        // In Java -0.0 == 0.0, so negative zero is skipped as well; the float branch behaves the
        // same.
        if (z && d == 0.0d) {
            return;
        }
        writeRawVarint32((fieldTag(fieldName) << 3) | 1);
        this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }

    public final void writeInt(FieldName fieldName, int i, boolean z) throws IOException {
        if (z && i == 0) {
            return;
        }
        ProtobufTag protobufTag = (ProtobufTag) fieldName.annotations.get(ProtobufTag.class);
        if (protobufTag == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        // The ordinal selects the format: 0 plain varint, 1 zigzag varint, 2 fixed 32-bit. Any
        // other ordinal writes nothing, not even the tag.
        int ordinal = protobufTag.intEncoding().ordinal();
        if (ordinal == 0) {
            writeRawVarint32(protobufTag.tag() << 3);
            // Negative ints go through the unsigned shifts in writeRawVarint32, so -1 takes five
            // bytes here.
            writeRawVarint32(i);
            return;
        }
        if (ordinal == 1) {
            // zigzag encoding
            writeRawVarint32(protobufTag.tag() << 3);
            // Small magnitudes map to small codes: 0→0, -1→1, 1→2, -2→3.
            writeRawVarint32((i >> 31) ^ (i << 1));
        } else {
            if (ordinal != 2) {
                return;
            }
            writeRawVarint32((protobufTag.tag() << 3) | 5);
            this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
        }
    }

    public final void writeLong(FieldName fieldName, long j, boolean z) throws IOException {
        if (z && j == 0) {
            return;
        }
        ProtobufTag protobufTag = (ProtobufTag) fieldName.annotations.get(ProtobufTag.class);
        if (protobufTag == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        int ordinal = protobufTag.intEncoding().ordinal();
        if (ordinal == 0) {
            writeRawVarint32(protobufTag.tag() << 3);
            writeRawVarint64(j);
            return;
        }
        if (ordinal == 1) {
            // zigzag encoding
            writeRawVarint32(protobufTag.tag() << 3);
            writeRawVarint64((j << 1) ^ (j >> 63));
        } else {
            if (ordinal != 2) {
                return;
            }
            // Fixed longs use wire type 1, a 64-bit field of eight little-endian bytes.
            writeRawVarint32((protobufTag.tag() << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(j).array());
        }
    }

    public final void writeRawVarint32(int i) throws IOException {
        while (true) {
            // Each byte carries seven bits, lowest group first, with the high bit set while more
            // bytes follow. For example, 300 is written as 0xAC then 0x02.
            long j = i & (-128);
            OutputStream outputStream = this.out;
            if (j == 0) {
                outputStream.write(i & 0x7f);
                return;
            } else {
                outputStream.write((i & 0x7f) | 128);
                i >>>= 7;
            }
        }
    }

    public final void writeRawVarint64(long j) throws IOException {
        // Same scheme for 64 bits; the top bit of a negative long makes it always take ten bytes.
        while ((~0x7fL & j) != 0) {
            this.out.write((((int) j) & 0x7f) | 128);
            j >>>= 7;
        }
        this.out.write(((int) j) & 0x7f);
    }
}
