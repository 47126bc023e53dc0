/*
 * A value class that pairs a process id with a uuid string. equals, hashCode and toString all
 * cover both fields. The three-argument constructor takes a presence mask that must mark both
 * fields. Companion holds a ProcessDataSerializerCompanion.
 */
package unnamed;

@i62
public final class ProcessData {

   public static final ProcessDataSerializerCompanion Companion = new ProcessDataSerializerCompanion();
   public final int pid;
   public final String uuid;


   public ProcessData(int pid, String uuid) {
      this.pid = pid;
      this.uuid = uuid;
   }

   // Fails unless both fields are marked present (bits 0 and 1 of the mask).
   public ProcessData(int seenMask, int pid, String uuid) {
      // Bits 0 and 1 must both be set, and other bits are ignored. For example, mask 1 gives 1 !=
      // 3 and fails, while mask 7 gives 3 and passes.
      if(3 != (seenMask & 3)) {
         jw0.E(seenMask, 3, ProcessDataSerializer.a.getDescriptor());
         // throw null runs only if jw0.E returns, and then raises a NullPointerException.
         throw null;
      } else {
         this.pid = pid;
         this.uuid = uuid;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ProcessData)) {
         return false;
      } else {
         ProcessData data = (ProcessData)other;
         if(this.pid != data.pid) {
            return false;
         } else if(!lx0.H(this.uuid, data.uuid)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int pidHash = Integer.hashCode(this.pid);
      // Combines the two hashes with the usual 31 multiplier. uuid must not be null here, or
      // hashCode throws.
      return this.uuid.hashCode() + pidHash * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProcessData(pid=");
      builder.append(this.pid);
      builder.append(", uuid=");
      return StringBuilderUtils.r(builder, this.uuid, ')');
   }
}
