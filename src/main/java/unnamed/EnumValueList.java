/*
 * Presents the numbers held by an EnumSource as a read-only list of ProtoEnum constants. Each
 * number is converted only when its index is read.
 */
package unnamed;

import java.util.AbstractList;

public final class EnumValueList extends AbstractList {
    public final EnumSource source;
    public final EnumConverter converter;

    public EnumValueList(EnumSource source, EnumConverter enumConverter) {
        this.source = source;
        this.converter = enumConverter;
    }

    @Override
    public final Object get(int i) {
        int number = ((EnumSourceImpl) this.source).getNumber(i);
        EnumConverterImpl enumConverterImpl = (EnumConverterImpl) this.converter;
        enumConverterImpl.getClass();
        ProtoEnum value = ProtoEnum.forNumber(number);
        // A number with no matching constant maps to ProtoEnum.UNKNOWN instead of null.
        return value == null ? ProtoEnum.UNKNOWN : value;
    }

    @Override
    public final int size() {
        // The size is the source's count field, whatever constants the numbers map to.
        return ((EnumSourceImpl) this.source).count;
    }
}
