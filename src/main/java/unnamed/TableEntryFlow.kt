/*
 * Walks an open-addressing table's metadata words, each packing eight one-byte slot markers, and
 * yields what is stored at every slot whose marker is below 0x80. The receiver is cast to the view
 * type that matches caseIndex, so a mismatched pair throws ClassCastException once the sequence
 * runs. All four branches share the same scan and differ only in which array they read.
 */
package unnamed

// Sequence body that yields the occupied slots of an open-addressing hash table:
// entries (0) or keys (1) of a map view, elements of a set view (2), or values of a map (else).
class TableEntryFlow(
    private val caseIndex: Int,
    private val receiver: Any,
) {
    suspend operator fun SequenceScope<Any?>.invoke() {
        when (caseIndex) {
            0 -> {
                val owner = receiver as SlotMapView
                val metadata = owner.map.metadata
                // The final metadata word is never scanned, and a metadata array shorter than two
                // words yields nothing.
                val lastIndex = metadata.size - 2
                if (lastIndex < 0) return
                for (group in 0..lastIndex) {
                    // The whole word is tested before any slot: the result equals the
                    // top-bit-per-byte mask only when each of the eight bytes has bit 7 set and
                    // bit 0 clear, since shifting the inverted word left by 7 lines each byte's
                    // low bit up with its high bit.
                    var slots = metadata[group]
                    // Groups whose slots are all empty or deleted hold nothing to visit
                    if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // Gives 8 for every group before lastIndex and 7 for the last: with
                        // lastIndex 3, group 1 gives (1-3).inv() = 1, which ushr 31 turns to 0,
                        // while group 3 gives 0.inv() = -1, which ushr 31 turns to 1.
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // A low byte with its top bit clear marks an occupied slot.
                            if ((slots and 0xFFL) < 0x80L) {
                                // Eight slots per group plus the byte position, so group 2, slot 3
                                // reads index 19.
                                val i = (group shl 3) + slot
                                val map = owner.map
                                // Keys and values are read through owner.map at each yield, while
                                // the other branches capture their arrays once before scanning.
                                yield(KeyValue(map.keys[i], map.values[i]))
                            }
                            // Brings the next slot's marker into the low byte; only that byte is
                            // checked, so the sign fill never matters.
                            slots = slots shr 8
                        }
                        // Only the last group has fewer than eight slots, so this ends the
                        // sequence after it.
                        if (slotCount != 8) return
                    }
                }
            }
            1 -> {
                val table = (receiver as SlotMapView).map
                val keys = table.keys
                val metadata = table.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex < 0) return
                for (group in 0..lastIndex) {
                    var slots = metadata[group]
                    if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slots and 0xFFL) < 0x80L) {
                                val i = (group shl 3) + slot
                                yield(keys[i])
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) return
                    }
                }
            }
            2 -> {
                val table = (receiver as SlotSetView).set
                val elements = table.elements
                val metadata = table.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex < 0) return
                for (group in 0..lastIndex) {
                    var slots = metadata[group]
                    if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slots and 0xFFL) < 0x80L) {
                                val i = (group shl 3) + slot
                                yield(elements[i])
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) return
                    }
                }
            }
            else -> {
                val table = (receiver as SlotMapValues).map
                val values = table.values
                val metadata = table.metadata
                val lastIndex = metadata.size - 2
                if (lastIndex < 0) return
                for (group in 0..lastIndex) {
                    var slots = metadata[group]
                    if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((slots and 0xFFL) < 0x80L) {
                                val i = (group shl 3) + slot
                                yield(values[i])
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) return
                    }
                }
            }
        }
    }
}
