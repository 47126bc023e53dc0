/*
 * Makes a list field of an object writable in place. The list stored in obj at j is read and
 * replaced through UnsafeAccess.
 */
package unnamed;

public final class ListFieldGrower {
    public static ProtoList getOrGrowList(long j, Object obj) {
        ProtoList protoList2 = (ProtoList) UnsafeAccess.UNSAFE.getObject(j, obj);
        // An already mutable list is returned as it is, so repeated calls do not copy again.
        if (((MutableProtoList) protoList2).mutable) {
            return protoList2;
        }
        MutableProtoList mutableProtoList = (MutableProtoList) protoList2;
        // The new capacity is double the current size, or 10 for an empty list. A list of 6 gets a
        // copy with capacity 12.
        int i = mutableProtoList.size;
        // Replace the immutable list with a mutable copy of larger capacity.
        ProtoList mutableCopyWithCapacity = mutableProtoList.mutableCopyWithCapacity(i == 0 ? 10 : i * 2);
        // The copy is written back into the object, so later reads of the field get the mutable
        // list.
        UnsafeAccess.putObject(obj, mutableCopyWithCapacity, j);
        return mutableCopyWithCapacity;
    }
}
