/*
 * Open-addressing map from int to int laid out like androidx ScatterMap. controlBytes packs one
 * metadata byte per slot, eight to a long; a byte below 0x80 marks a full slot and holds a 7-bit
 * hash tag, and keys and values are parallel arrays indexed by the same slot. allocate builds
 * empty arrays for a capacity, rehash keeps the old arrays, allocates and reinserts every full
 * slot, and findKeyIndex probes eight control bytes at a time. equals, hashCode and toString walk
 * the control words and visit only full slots.
 */
package app.browser;

import androidx.collection.ScatterMapKt;
import java.util.NoSuchElementException;

public final class IntIntHashMap {

  /**
   * Slot capacity, also used as the bit mask that wraps probe indices; 0 for an empty allocation.
   */
  public int mask;

  public int size;

  /**
   * Remaining insert room: loadedCapacity of mask minus size, as set by allocate.
   */
  public int resizeThreshold;

  /**
   * Holds cap slot bytes, a sentinel byte at index cap, then copies of the first slots, so an
   * eight-byte read near the end wraps around.
   */
  public long[] controlBytes;

  public int[] keys;

  public int[] values;

  /**
   * Equal when sizes match and every full slot's value equals what the other map returns for its
   * key; with equal sizes this covers all entries of both.
   */
  public final boolean mapEquals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IntIntHashMap)) return false;
    IntIntHashMap otherMap = (IntIntHashMap) other;
    if (otherMap.size != this.size) return false;
    int[] keysRef = this.keys;
    int[] valuesRef = this.values;
    long[] tagsRef = this.controlBytes;
    int lastGroup = tagsRef.length - 2;
    if (lastGroup < 0) return true;
    int group = 0;
    while (true) {
        long groupTags = tagsRef[group];
        // The test skips any word in which every byte has bit 7 set and bit 0 clear, since such a
        // word has no full slot.
        if ((~groupTags << 7 & groupTags & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
            // Eight for every word before the last, seven for the last so its sentinel byte is
            // skipped; with mask 15 there are three words, slots 0-7 come from word 0 and slots
            // 8-14 from word 1.
            int byteCount = 8 - (~(group - lastGroup) >>> 31);
            int slotIdx = 0;
            while (slotIdx < byteCount) {
                if ((groupTags & 0xFFL) < 0x80) {
                    int idx = (group << 3) + slotIdx;
                    if (valuesRef[idx] != otherMap.getValue(keysRef[idx])) return false;
                }
                groupTags >>= 8;
                slotIdx++;
            }
            if (byteCount != 8) return true;
        }
        if (group == lastGroup) return true;
        group++;
    }
  }

  /**
   * Returns the first slot whose byte has bit 7 set and bit 0 clear, searching from hash & mask
   * with steps that grow by GroupWidth each round; with a GroupWidth of 8, mask 31 and start 3,
   * the reads begin at 3, 11, 27 and then 19.
   */
  public final int findEmptySlot(int hash) {
    int range = this.mask;
    int probeIndex = hash & range;
    int probeOffset = 0;
    while (true) {
        long firstWord = this.controlBytes[probeIndex >> 3];
        long secondWord = this.controlBytes[(probeIndex >> 3) + 1];
        int bitOffset = (probeIndex & 7) << 3;
        // Reads eight control bytes starting at any slot, not just at a word boundary. For
        // example, slot 10 takes bytes 2-7 of word 1 and bytes 0-1 of word 2. When the offset is 0
        // the (-bitOffset) >> 63 mask is zero, which avoids a 64-bit shift that Java would treat as a
        // shift by 0.
        long groupTags = (((-bitOffset) >> 63) & (secondWord << (64 - bitOffset))) | (firstWord >>> bitOffset);
        long emptySlots = ((~groupTags) << 7) & groupTags & ScatterMapKt.BitmaskMsb;
        if (emptySlots != 0) {
            // Trailing zeros shifted right by 3 give the byte position of the lowest hit;
            // emptySlots 0x8000 gives 15 >> 3 = 1, the slot after probeIndex.
            return (probeIndex + (Long.numberOfTrailingZeros(emptySlots) >> 3)) & range;
        }
        probeOffset += ScatterMapKt.GroupWidth;
        probeIndex = (probeIndex + probeOffset) & range;
    }
  }

  /**
   * Returns the slot holding the key, or -1. The key is multiplied by MurmurHashC1 (-862048943)
   * and XORed with itself shifted left 16. The low 7 bits are the tag and the rest choose the start
   * slot. This must match the hashing in rehash.
   */
  public final int findKeyIndex(int key) {
    int scrambled = key * ScatterMapKt.MurmurHashC1;
    int hash = scrambled ^ (scrambled << 16);
    int h2 = hash & 0x7F;
    int h1 = hash >>> 7;
    int range = this.mask;
    int probeIndex = h1 & range;
    int probeOffset = 0;
    while (true) {
        long firstWord = this.controlBytes[probeIndex >> 3];
        long secondWord = this.controlBytes[(probeIndex >> 3) + 1];
        int bitOffset = (probeIndex & 7) << 3;
        long groupTags = (((-bitOffset) >> 63) & (secondWord << (64 - bitOffset))) | (firstWord >>> bitOffset);
        // XOR zeroes each byte equal to the tag, and subtract-and-mask sets bit 7 of each zero
        // byte; for tag 0x25 a byte of 0x25 becomes 0x00, borrows to 0xFF and keeps 0x80. Stray
        // hits caused by borrows are filtered out by the key comparison below.
        long matchHash = h2 * ScatterMapKt.BitmaskLsb ^ groupTags;
        long matches = (matchHash - ScatterMapKt.BitmaskLsb) & ~matchHash & ScatterMapKt.BitmaskMsb;

        while (matches != 0L) {
            int matchOffset = Long.numberOfTrailingZeros(matches);
            int targetSlot = (probeIndex + (matchOffset >> 3)) & range;
            if (this.keys[targetSlot] == key) {
                return targetSlot;
            }
            // Clears the lowest set bit to move on to the next candidate.
            matches &= matches - 1L;
        }
        
        // Only a byte in this group with bit 7 set and bit 1 clear ends the search with -1; other
        // marker bytes let the probe continue to the next group.
        if ((groupTags & ~(groupTags << 6) & ScatterMapKt.BitmaskMsb) != 0) {
            return -1;
        }
        probeOffset += ScatterMapKt.GroupWidth;
        probeIndex = (probeIndex + probeOffset) & range;
    }
  }

  public final int getValue(int key) {
    int slot = findKeyIndex(key);
    if (slot < 0) {
        // The message names the missing key.
        throw new NoSuchElementException("Cannot find value for key " + key);
    }
    return this.values[slot];
  }

  /**
   * Adds key ^ value for every full slot; addition makes the result independent of slot order. For
   * {1=2, 3=3} it is (1^2)+(3^3) = 3.
   */
  public final int computeHashCode() {
    int[] keysLocal = this.keys;
    int[] valuesLocal = this.values;
    long[] tags = this.controlBytes;
    int lastGroup = tags.length - 2;
    int acc = 0;
    if (lastGroup >= 0) {
        int group = 0;
        while (true) {
            long groupTags = tags[group];
            if ((~(groupTags << 7) & groupTags & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                int byteCount = 8 - (~(group - lastGroup) >>> 31);
                int slotIdx = 0;
                while (slotIdx < byteCount) {
                    if ((groupTags & 0xFFL) < 0x80) {
                        int slot = (group << 3) + slotIdx;
                        acc += Integer.hashCode(keysLocal[slot]) ^ Integer.hashCode(valuesLocal[slot]);
                    }
                    groupTags >>= 8;
                    slotIdx++;
                }
                if (byteCount != 8) return acc;
            }
            if (group == lastGroup) return acc;
            group++;
        }
    }
    return acc;
  }

  @Override
  public final boolean equals(Object other) {
    return mapEquals(other);
  }

  public final void allocate(int cap) {
    // A positive request is normalized and raised to at least 7; zero or negative gives an empty
    // map backed by the shared EmptyGroup.
    if (cap > 0) {
        cap = Math.max(7, ScatterMapKt.normalizeCapacity(cap));
    } else {
        cap = 0;
    }
    this.mask = cap;
    // The word count is ((cap + 15) & -8) / 8: 2 words for cap 7 and 3 for cap 15, enough for the
    // slots, the sentinel and the copied bytes.
    long[] ctrl = cap == 0 ? ScatterMapKt.EmptyGroup : new long[(((cap + 15) & -8) >> 3)];
    if (cap > 0) {
        java.util.Arrays.fill(ctrl, ScatterMapKt.AllEmpty);
    }
    this.controlBytes = ctrl;

    // Writes the sentinel byte at index cap, clearing what was there; for cap 7 and 15 it is the
    // top byte of word 0 and of word 1.
    int lastIdx = cap >> 3;
    long m = ctrl[lastIdx];
    long sentinelByte = ScatterMapKt.Sentinel << ((cap & 7) << 3);
    ctrl[lastIdx] = (m & (~sentinelByte)) | sentinelByte;
    
    // Uses the current size, so after rehash the same entry count is charged against the new
    // capacity.
    this.resizeThreshold = ScatterMapKt.loadedCapacity(this.mask) - this.size;
    this.keys = new int[cap];
    this.values = new int[cap];
  }

  /**
   * Old arrays are captured before allocate replaces them; each full slot is then placed at the
   * first free slot on its probe path, and size stays unchanged.
   */
  public final void rehash(int capacity) {
    long[] oldCtrl = this.controlBytes;
    int[] oldKeysRef = this.keys;
    int[] oldValuesRef = this.values;
    int oldCapacity = this.mask;

    allocate(capacity);
    int[] newKeys = this.keys;
    int[] newValues = this.values;

    for (int slot = 0; slot < oldCapacity; ++slot) {
        long oldGroup = oldCtrl[slot >> 3];
        int bitOffset = (slot & 7) << 3;
        if (((oldGroup >> bitOffset) & 255L) < 128L) {
            int key = oldKeysRef[slot];
            // Integer.hashCode(key) is the key itself, so this matches the hash findKeyIndex
            // computes; the two must stay in step or lookups miss.
            int scrambled = (Integer.hashCode(key) * ScatterMapKt.MurmurHashC1);

            int hash = scrambled ^ (scrambled << 16);
            int targetSlot = findEmptySlot(hash >>> 7);

            long tag = hash & 0x7F;
            int targetWord = targetSlot >> 3;

            long slotInWord = targetSlot & 7;
            long targetOffset = slotInWord << 3;
            this.controlBytes[targetWord] = (this.controlBytes[targetWord] & (~(255L << targetOffset))) | (tag << targetOffset);

            // Index of the byte's copy: for slots below ClonedMetadataCount it lands past the
            // sentinel at cap + 1 + targetSlot, and for any other slot it equals targetSlot, so
            // the same byte is simply written again.
            int clonedIndex = ((targetSlot - ScatterMapKt.ClonedMetadataCount) & this.mask)
                    + (ScatterMapKt.ClonedMetadataCount & this.mask);
            // -(x + 1) equals ~x, so this clears the target byte before ORing in the tag, like the
            // write above.
            this.controlBytes[clonedIndex >> 3] = (-((255L << ((clonedIndex & 7) << 3)) + 1) & this.controlBytes[clonedIndex >> 3])
                    | (tag << ((clonedIndex & 7) << 3));

            newKeys[targetSlot] = key;
            newValues[targetSlot] = oldValuesRef[slot];
        }
    }
  }

  /**
   * Lists entries in slot order as {k=v, k=v}; an empty map gives {}.
   */
  public final String formatEntries() {
    if (this.size == 0) return "{}";
    StringBuilder builder = new StringBuilder("{");

    int[] mappingKeys = this.keys;
    int[] mappingVals = this.values;
    long[] tagBytes = this.controlBytes;
    int lastGroup = tagBytes.length - 2;

    if (lastGroup >= 0) {
        int group = 0;
        int printed = 0;

        while (true) {
            long scan = tagBytes[group];
            if ((~(scan << 7) & scan & ScatterMapKt.BitmaskMsb) != ScatterMapKt.BitmaskMsb) {
                int byteCount = 8 - (~(group - lastGroup) >>> 31);
                int slotIdx = 0;
                while (slotIdx < byteCount) {
                    if ((scan & 0xFFL) < 0x80) {
                        int actualIdx = (group << 3) + slotIdx;
                        int entryKey = mappingKeys[actualIdx];
                        int entryValue = mappingVals[actualIdx];
                        builder.append(entryKey).append("=").append(entryValue);
                        printed++;
                        // The separator is added only while entries remain, so none trails the
                        // last.
                        if (printed < this.size) {
                            builder.append(", ");
                        }
                    }
                    scan >>= 8;
                    slotIdx++;
                }
                if (byteCount != 8) break;
            }
            if (group == lastGroup) break;
            group++;
        }
    }
    return builder.append('}').toString();
  }

  @Override
  public final int hashCode() {
    return computeHashCode();
  }

  @Override
  public final String toString() {
    return formatEntries();
  }
}
