package app.browser;

import java.util.NoSuchElementException;

/**
 * Open-addressing int-to-int map. It keeps one control byte per slot, packed eight to a long. A
 * byte below 0x80 marks a full slot and holds 7 hash bits. Slot indexes wrap with & mask.
 */
public final class IntIntHashMap {

  public int mask;

  public int size;

  public int resizeThreshold;

  public long[] controlBytes;

  public int[] keys;

  public int[] values;

  public final boolean mapEquals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IntIntHashMap)) return false;
    IntIntHashMap map2 = (IntIntHashMap) other;
    if (map2.size != this.size) return false;
    int[] keysRef = this.keys;
    int[] valuesRef = this.values;
    long[] tagsRef = this.controlBytes;
    // Scans whole words. The last scanned group covers 7 bytes because byte mask is the sentinel.
    // For example, mask 15 gives 3 words; groups 0 and 1 are scanned, 8 + 7 = 15 slots.
    int viewSize = tagsRef.length - 2;
    if (viewSize < 0) return true;
    int viewSlotType = 0;
    while (true) {
        long groupTags = tagsRef[viewSlotType];
        // -9187201950435737472L is 0x8080808080808080L. The test skips any word in which every
        // byte has bit 7 set and bit 0 clear, since such a word has no full slot.
        if ((~groupTags << 7 & groupTags & 0x8080808080808080L) != -9187201950435737472L) {
            int byteCount = 8 - (~(viewSlotType - viewSize) >>> 31);
            int slotIdx = 0;
            while (slotIdx < byteCount) {
                if ((groupTags & 0xFFL) < 0x80) {
                    int idx = (viewSlotType << 3) + slotIdx;
                    if (valuesRef[idx] != map2.getValue(keysRef[idx])) return false;
                }
                groupTags >>= 8;
                slotIdx++;
            }
            if (byteCount != 8) return true;
        }
        if (viewSlotType == viewSize) return true;
        viewSlotType++;
    }
  }

  /**
   * Probes from hash & mask, stepping by 8, 16, 24 and so on, and returns the first slot whose
   * byte has bit 7 set and bit 0 clear. It returns only if such a slot exists.
   */
  public final int findEmptySlot(int hash) {
    int range = this.mask;
    int viewHash = hash & range;
    int genReq = 0;
    while (true) {
        long m1 = this.controlBytes[viewHash >> 3];
        long groupTags2 = this.controlBytes[(viewHash >> 3) + 1];
        int slotTp = (viewHash & 7) << 3;
        // Reads eight control bytes starting at any slot, not just at a word boundary. For
        // example, slot 10 takes bytes 2-7 of word 1 and bytes 0-1 of word 2. When the offset is 0
        // the (-slotTp) >> 63 mask is zero, which avoids a 64-bit shift that Java would treat as a
        // shift by 0.
        long maskedInclude = (((-slotTp) >> 63) & (groupTags2 << (64 - slotTp))) | (m1 >>> slotTp);
        long emptySlots = ((~maskedInclude) << 7) & maskedInclude & 0x8080808080808080L;
        if (emptySlots != 0) {
            return (viewHash + (Long.numberOfTrailingZeros(emptySlots) >> 3)) & range;
        }
        genReq += 8;
        viewHash = (viewHash + genReq) & range;
    }
  }

  /**
   * Returns the slot holding the key, or -1. The key is multiplied by -862048943 and XORed with
   * itself shifted left 16. The low 7 bits are the tag and the rest choose the start slot. This
   * must match the hashing in rehash.
   */
  public final int findKeyIndex(int thisRef) {
    int m = thisRef * -862048943;
    int hash2 = m ^ (m << 16);
    int tagHash = hash2 & 0x7F;
    int hv = hash2 >>> 7;
    int range = this.mask;
    int viewHash = hv & range;
    int genReq = 0;
    while (true) {
        long m1 = this.controlBytes[viewHash >> 3];
        long groupTags2 = this.controlBytes[(viewHash >> 3) + 1];
        int slotTp = (viewHash & 7) << 3;
        long maskedInclude = (((-slotTp) >> 63) & (groupTags2 << (64 - slotTp))) | (m1 >>> slotTp);
        // XOR with the tag repeated in every byte zeroes the matching bytes. The next line's
        // zero-byte test can flag false matches, so each candidate's key is compared.
        long matchHash = tagHash * 0x0101010101010101L ^ maskedInclude;
        long matches = (matchHash - 0x0101010101010101L) & ~matchHash & 0x8080808080808080L;

        while (matches != 0L) {
            int matchOffset = Long.numberOfTrailingZeros(matches);
            int targetSlot = (viewHash + (matchOffset >> 3)) & range;
            if (this.keys[targetSlot] == thisRef) {
                return targetSlot;
            }
            matches &= matches - 1L;
        }
        
        // Ends the probe at a group holding a byte with bit 7 set and bit 1 clear. Bytes with both
        // bits set do not end the probe.
        if ((maskedInclude & ~(maskedInclude << 6) & 0x8080808080808080L) != 0) {
            return -1;
        }
        genReq += 8;
        viewHash = (viewHash + genReq) & range;
    }
  }

  public final int getValue(int key) {
    int slot = findKeyIndex(key);
    if (slot < 0) {
        throw new NoSuchElementException("Cannot find value for key " + key);
    }
    return this.values[slot];
  }

  /**
   * Sums key ^ value over full slots, so the result does not depend on slot order, as mapEquals
   * requires.
   */
  public final int computeHashCode() {
    int[] keysLocal = this.keys;
    int[] valuesLocal = this.values;
    long[] tags = this.controlBytes;
    int view = tags.length - 2;
    int acc = 0;
    if (view >= 0) {
        int sg = 0;
        while (true) {
            long tg = tags[sg];
            if ((~(tg << 7) & tg & 0x8080808080808080L) != (-9187201950435737472L)) {
                int spans = 8 - (~(sg - view) >>> 31);
                int ik = 0;
                while (ik < spans) {
                    if ((tg & 0xFFL) < 0x80) {
                        int slot = (sg << 3) + ik;
                        acc += Integer.hashCode(keysLocal[slot]) ^ Integer.hashCode(valuesLocal[slot]);
                    }
                    tg >>= 8;
                    ik++;
                }
                if (spans != 8) return acc;
            }
            if (sg == view) return acc;
            sg++;
        }
    }
    return acc;
  }

  @Override
  public final boolean equals(Object other) {
    return mapEquals(other);
  }

  public final void allocate(int cap) {
    if (cap > 0) {
        cap = Math.max(7, androidx.collection.ScatterMapKt.normalizeCapacity(cap));
    } else {
        cap = 0;
    }
    this.mask = cap;
    // Capacities below 7 are raised to 7. The word count is ((cap + 15) & -8) >> 3, so cap 7 gives
    // 2 words and cap 15 gives 3. The spare word keeps 8-byte reads near the end in bounds.
    long[] ctrl = cap == 0 ? androidx.collection.ScatterMapKt.EmptyGroup : new long[(((cap + 15) & -8) >> 3)];
    if (cap > 0) {
        java.util.Arrays.fill(ctrl, androidx.collection.ScatterMapKt.AllEmpty);
    }
    this.controlBytes = ctrl;

    int lastIdx = cap >> 3;
    long m = ctrl[lastIdx];
    long offMask = 255L << ((cap & 7) << 3);
    // Sets byte cap to 0xFF, the sentinel where scans stop.
    ctrl[lastIdx] = (m & (~offMask)) | offMask;
    
    // Counts the insertions still allowed: the load limit for this capacity minus the entries
    // already held.
    this.resizeThreshold = androidx.collection.ScatterMapKt.loadedCapacity(this.mask) - this.size;
    this.keys = new int[cap];
    this.values = new int[cap];
  }

  /**
   * Moves every full slot into freshly allocated arrays. size is unchanged, so allocate has
   * already subtracted those entries from the threshold.
   */
  public final void rehash(int capacity) {
    long[] oldCtrl = this.controlBytes;
    int[] oldKeysRef = this.keys;
    int[] oldValuesRef = this.values;
    int capProcessed = this.mask;

    allocate(capacity);
    int[] newKeys = this.keys;
    int[] newValues = this.values;

    for (int slot = 0; slot < capProcessed; ++slot) {
        long tagRelated = oldCtrl[slot >> 3];
        int shiftedTags = (slot & 7) << 3;
        if (((tagRelated >> shiftedTags) & 255L) < 128L) {
            int sourceId = oldKeysRef[slot];
            int scrambled = (Integer.hashCode(sourceId) * -862048943);

            int hash = scrambled ^ (scrambled << 16);
            int emptyV = findEmptySlot(hash >>> 7);

            long scaledBits = hash & 0x7F;
            int targetBlock = emptyV >> 3;

            long bm = emptyV & 7;
            long atM = bm << 3;
            this.controlBytes[targetBlock] = (this.controlBytes[targetBlock] & (~(255L << atM))) | (scaledBits << atM);

            // Each tag is written twice, at its slot and at a mirror past the end, so reads that
            // wrap see the start of the table. With mask 15, slot 0 is mirrored at byte 16 and
            // slot 3 at byte 19. From slot 7 up, the mirror is the slot itself.
            int nexIdx = ((emptyV - 7) & this.mask) + (this.mask & 7);
            // -(x + 1) equals ~x, so this clears the target byte before the tag is ORed in.
            this.controlBytes[nexIdx >> 3] = (-((255L << ((nexIdx & 7) << 3)) + 1) & this.controlBytes[nexIdx >> 3])
                    | (scaledBits << ((nexIdx & 7) << 3));

            newKeys[emptyV] = sourceId;
            newValues[emptyV] = oldValuesRef[slot];
        }
    }
  }

  /**
   * Lists entries in slot order, for example {3=7, 9=1}; an empty map gives {}.
   */
  public final String formatEntries() {
    if (this.size == 0) return "{}";
    StringBuilder sbld = new StringBuilder("{");

    int[] mappingKeys = this.keys;
    int[] mappingVals = this.values;
    long[] tagBytes = this.controlBytes;
    int loops = tagBytes.length - 2;

    if (loops >= 0) {
        int activeSwitch = 0;
        int printed = 0;

        while (true) {
            long scan = tagBytes[activeSwitch];
            if ((~(scan << 7) & scan & 0x8080808080808080L) != 0x8080808080808080L) {
                int w = 8 - (~(activeSwitch - loops) >>> 31);
                int k = 0;
                while (k < w) {
                    if ((scan & 0xFFL) < 0x80) {
                        int actualIdx = (activeSwitch << 3) + k;
                        int rKey = mappingKeys[actualIdx];
                        int rVal = mappingVals[actualIdx];
                        sbld.append(rKey).append("=").append(rVal);
                        printed++;
                        if (printed < this.size) {
                            sbld.append(", ");
                        }
                    }
                    scan >>= 8;
                    k++;
                }
                if (w != 8) break;
            }
            if (activeSwitch == loops) break;
            activeSwitch++;
        }
    }
    return sbld.append('}').toString();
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
