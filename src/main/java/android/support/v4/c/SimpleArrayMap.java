/*
 * Keeps key/value pairs in two parallel arrays sorted by key hash. A lookup binary-searches
 * mHashes, then scans the neighbours that share the same hash. put() inserts at the position the
 * search reports as a complement, and grows capacity to 4, then 8, then by half. removeAt() shifts
 * entries down and shrinks when too few slots are used. Arrays of capacity 4 and 8 are pooled in
 * two static linked lists shared by every instance under ArrayCacheLock; allocArrays() takes from
 * these lists and freeArrays() returns to them around each resize or clear.
 */
package android.support.v4.c;

import java.util.Map;

/**
 * Array-backed map: mHashes holds key hashes, mArray holds key/value pairs with the key at 2*i and
 * the value at 2*i+1, and mSize counts the entries in use.
 */
public class SimpleArrayMap {
    /**
     * Head of a linked list of freed mArray arrays whose hashes have length 8. Slot 0 of each
     * cached array points to the next cached one, slot 1 holds its hashes array, and the count
     * field caps the list at 10.
     */
    static Object[] mTwiceBaseCache;
    static int mTwiceBaseCacheSize;
    /**
     * Same linked list as mTwiceBaseCache, for hashes of length 4.
     */
    static Object[] mBaseCache;
    static int mBaseCacheSize;
    Object[] mArray;
    int[] mHashes;
    /**
     * Number of entries in use. The first mSize slots of mHashes are kept ascending, and key i
     * sits at mArray[2i] with its value at mArray[2i+1].
     */
    int mSize;

    public SimpleArrayMap() {
        // Starts on the shared empty arrays, so the first put() finds mSize >= mHashes.length (0
        // >= 0) and allocates capacity 4.
        mHashes = ContainerHelpers.EMPTY_INTS;
        mArray = ContainerHelpers.EMPTY_OBJECTS;
        mSize = 0;
    }

    // Keeps up to 10 freed arrays each of capacity 8 and 4 for later reuse
    static void freeArrays(int[] originalHashes, Object[] array, int size) {
        // Highest mArray slot that held data: size 3 gives 5, so slots 2..5 are cleared, while
        // slots 0 and 1 are overwritten with the list link and the hashes array.
        int arrayLen = (size << 1) - 1;
        int i;
        // Only the two pooled capacities are cached; other lengths, and arrays beyond the limit of
        // 10, are left for the garbage collector.
        if (originalHashes.length == 8) {
            synchronized (ArrayCacheLock.class) {
                if (mTwiceBaseCacheSize < 10) {
                    // Links this array in front of the previous head and parks its hashes array in
                    // slot 1, so one object carries both arrays.
                    array[0] = mTwiceBaseCache;
                    array[1] = originalHashes;
                    for (i = arrayLen; i >= 2; i--) {
                        array[i] = null;
                    }
                    mTwiceBaseCache = array;
                    mTwiceBaseCacheSize++;
                }
            }
        } else if (originalHashes.length == 4) {
            synchronized (ArrayCacheLock.class) {
                if (mBaseCacheSize < 10) {
                    array[0] = mBaseCache;
                    array[1] = originalHashes;
                    for (i = arrayLen; i >= 2; i--) {
                        array[i] = null;
                    }
                    mBaseCache = array;
                    mBaseCacheSize++;
                }
            }
        }
    }

    private Object keyAt(int index) {
        return mArray[index << 1];
    }

    /**
     * Returns the index of the entry with the null key, or the complement (~i, negative) of the
     * position where it would be inserted; null keys are stored with hash 0.
     */
    final int indexOfNull() {
        int N = mSize;
        if (N == 0) {
            return -1;
        }
        // A non-negative result is some entry with hash 0, not necessarily the first, so
        // equal-hash neighbours on both sides are checked.
        int index = ContainerHelpers.binarySearch(mHashes, N, 0);
        // Negative means no entry has hash 0, and the value is already the insertion complement
        // put() expects.
        if (index < 0 || mArray[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < N && mHashes[end] == 0) {
            if (mArray[end << 1] == null) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && mHashes[i] == 0) {
            if (mArray[i << 1] == null) {
                return i;
            }
            i--;
        }
        // Not found: ~end places a new entry just after the run of equal hashes, e.g. a run at
        // 2..4 gives end 5 and returns -6.
        return end ^ -1;
    }

    /**
     * Linear scan over values only, at odd slots; slot 5 maps to entry 2. A null value matches a
     * null slot.
     */
    final int indexOfValue(Object value) {
        // N counts slots, not entries, so a map of 3 entries scans slots 1, 3 and 5.
        int N = mSize << 1;
        Object[] array = this.mArray;
        int i;
        if (value == null) {
            for (i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfNull(), for a non-null key with its precomputed hash.
     */
    final int indexOf(Object key, int hash) {
        int N = mSize;
        if (N == 0) {
            return -1;
        }
        int index = ContainerHelpers.binarySearch(mHashes, N, hash);
        if (index < 0 || key.equals(mArray[index << 1])) {
            return index;
        }
        int end = index + 1;
        while (end < N && mHashes[end] == hash) {
            if (key.equals(mArray[end << 1])) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && mHashes[i] == hash) {
            if (key.equals(mArray[i << 1])) {
                return i;
            }
            i--;
        }
        return end ^ -1;
    }

    /**
     * Sizes 4 and 8 reuse a cached pair of arrays when one is available. Any other size allocates,
     * with mArray twice as long as mHashes.
     */
    final void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayCacheLock.class) {
                if (mTwiceBaseCache != null) {
                    Object[] array = mTwiceBaseCache;
                    this.mArray = array;
                    mTwiceBaseCache = (Object[]) array[0];
                    this.mHashes = (int[]) array[1];
                    // Slots 0 and 1 held the list link and the hashes array, so they are cleared
                    // before the array serves as mArray.
                    array[1] = null;
                    array[0] = null;
                    mTwiceBaseCacheSize--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayCacheLock.class) {
                if (mBaseCache != null) {
                    Object[] array = mBaseCache;
                    this.mArray = array;
                    mBaseCache = (Object[]) array[0];
                    this.mHashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    mBaseCacheSize--;
                    return;
                }
            }
        }
        this.mHashes = new int[size];
        this.mArray = new Object[(size << 1)];
    }

    public final Object valueAt(int index) {
        return this.mArray[(index << 1) + 1];
    }

    /**
     * Removes entry index and returns its value; index must be below mSize.
     */
    public final Object removeAt(int index) {
        // Value is read before any shift or free, since both overwrite or null its slot.
        Object old = this.mArray[(index << 1) + 1];
        // Removing the last entry pools the arrays and falls back to the shared empty ones.
        if (this.mSize <= 1) {
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        } else if (this.mHashes.length <= 8 || this.mSize >= this.mHashes.length / 3) {
            this.mSize--;
            if (index < this.mSize) {
                // Shifts later entries down by one; the vacated last pair is then nulled so it
                // keeps no stale reference.
                System.arraycopy(this.mHashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(this.mArray, (index + 1) << 1, this.mArray, index << 1, (this.mSize - index) << 1);
            }
            this.mArray[this.mSize << 1] = null;
            this.mArray[(this.mSize << 1) + 1] = null;
        } else {
            // Otherwise shrink. mSize is still the size before removal, so capacity 48 with 10
            // entries becomes 15.
            int n;
            if (this.mSize > 8) {
                n = this.mSize + (this.mSize >> 1);
            } else {
                n = 8;
            }
            int[] ohashes = this.mHashes;
            Object[] oarray = this.mArray;
            // allocArrays() replaces mHashes and mArray, so the old ones are held in ohashes and
            // oarray for the copy.
            allocArrays(n);
            this.mSize--;
            // Copies the entries before index, then those after it shifted down by one, leaving
            // out the removed entry.
            if (index > 0) {
                System.arraycopy(ohashes, 0, this.mHashes, 0, index);
                System.arraycopy(oarray, 0, this.mArray, 0, index << 1);
            }
            if (index < this.mSize) {
                System.arraycopy(ohashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(oarray, (index + 1) << 1, this.mArray, index << 1, (this.mSize - index) << 1);
            }
        }
        return old;
    }

    public void clear() {
        // mSize 0 means the shared empty arrays are already in place, as the constructor and
        // removeAt() leave them.
        if (this.mSize != 0) {
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        }
    }

    /**
     * Null keys go through indexOfNull() because key.hashCode() would throw.
     */
    public boolean containsKey(Object key) {
        if (key == null) {
            if (indexOfNull() >= 0) {
                return true;
            }
            return false;
        } else if (indexOf(key, key.hashCode()) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    public boolean equals(Object object)

    {
        if (this == object) {
            return true;
        }

        // Equal to any Map with the same size and the same pairs; ClassCastException or
        // NullPointerException from the other map's lookups counts as not equal.
        if ((object instanceof Map)) {
            Map<?, ?> map = (Map<?, ?>) object;

            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < mSize; i++) {
                    Object key = keyAt(i);
                    Object mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null) {
                        // A null value also needs the key present in the other map, since get()
                        // returning null can't tell a missing key from a null value.
                        if ((theirs != null) || (!map.containsKey(key))) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey() tells them
     * apart.
     */
    public Object get(Object key)
    {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        return index >= 0 ? this.mArray[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode()
    {
        int[] hashes = this.mHashes;
        Object[] array = this.mArray;
        int result = 0;
        // Sums the stored key hash XOR the value hash for each entry, with a null value counting
        // as 0, so the result doesn't depend on entry order.
        for (int i = 0; i < this.mSize; i++) {
            Object v = array[(i << 1) + 1];
            result += (hashes[i] ^ (v == null ? 0 : v.hashCode()));
        }
        return result;
    }

    public boolean isEmpty()
    {
        return mSize <= 0;
    }

    /**
     * Returns the old value when a key is replaced, or null after an insert.
     */
    public Object put(Object key, Object value)
    {
        int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }
        if (index >= 0) {
            // Turns the entry index into its value slot; an existing key is replaced in place
            // without touching mHashes.
            index = (index << 1) + 1;
            Object old = this.mArray[index];
            this.mArray[index] = value;
            return old;
        }
        // Undoes the complement to get the sorted insertion position, e.g. -3 becomes 2.
        index ^= -1;
        // When full, capacity grows to 4 from below 4, to 8 from 4..7, and otherwise by half, e.g.
        // 8 entries become 12.
        if (this.mSize >= this.mHashes.length) {
            int n;
            if (this.mSize >= 8) {
                n = this.mSize + (this.mSize >> 1);
            } else if (this.mSize >= 4) {
                n = 8;
            } else {
                n = 4;
            }
            int[] ohashes = this.mHashes;
            Object[] oarray = this.mArray;
            allocArrays(n);
            // Copy is skipped when growing from the empty arrays. The old arrays are freed only
            // after the copy, since freeArrays() nulls their contents.
            if (this.mHashes.length > 0) {
                System.arraycopy(ohashes, 0, this.mHashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, this.mArray, 0, oarray.length);
            }
            freeArrays(ohashes, oarray, this.mSize);
        }
        // Opens a gap at index by shifting the tail up one entry in both arrays.
        if (index < this.mSize) {
            System.arraycopy(this.mHashes, index, this.mHashes, index + 1, this.mSize - index);
            System.arraycopy(this.mArray, index << 1, this.mArray, (index + 1) << 1, (this.mSize - index) << 1);
        }
        // A null key is stored with hash 0, matching indexOfNull().
        this.mHashes[index] = hash;
        this.mArray[index << 1] = key;
        this.mArray[(index << 1) + 1] = value;
        this.mSize++;
        return null;
    }

    public Object remove(Object key)
    {
        int index;
        if (key == null) {
            index = indexOfNull();
        } else {
            index = indexOf(key, key.hashCode());
        }
        return index >= 0 ? removeAt(index) : null;
    }

    public int size()
    {
        return this.mSize;
    }

    @Override
    public String toString()
    {
        String str;
        if (isEmpty()) {
            str = "{}";
        } else {
            // Buffer is pre-sized at 28 characters per entry.
            StringBuilder buffer = new StringBuilder(this.mSize * 28);
            buffer.append('{');
            for (int i = 0; i < this.mSize; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                Object key = keyAt(i);
                // A map stored inside itself prints as (this Map), which keeps toString() from
                // recursing without end.
                if (key != this) {
                    buffer.append(key);
                } else {
                    buffer.append("(this Map)");
                }
                buffer.append('=');
                Object value = valueAt(i);
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }
            buffer.append('}');
            str = buffer.toString();
        }
        return str;
    }
}
