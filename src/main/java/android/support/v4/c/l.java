package android.support.v4.c;

import java.util.Map;

/**
 * Array-backed map: f holds key hashes, g holds key/value pairs with the key at 2*i and the value
 * at 2*i+1, and h counts the entries in use.
 */
public class l {
    static Object[] d;
    static int e;
    static Object[] b;
    static int c_2;
    Object[] g;
    int[] f;
    int h;

    /**
     * Starts on the shared empty arrays, so nothing is allocated until the first put.
     */
    public l() {
        f = c.a;
        g = c.c;
        h = 0;
    }

    // Keeps up to 10 freed arrays each of capacity 8 and 4 for later reuse
    static void a(int[] originalHashes, Object[] array, int size) {
        // Highest pair slot in use; for size 3 that is 5. Slots 0 and 1 are overwritten below, so
        // clearing stops at 2.
        int arrayLen = (size << 1) - 1;
        int i;
        if (originalHashes.length == 8) {
            synchronized (a_2.class) {
                if (e < 10) {
                    // Slot 0 links to the previously cached array and slot 1 holds its hash array,
                    // so the cache is a singly linked stack guarded by one class lock.
                    array[0] = d;
                    array[1] = originalHashes;
                    for (i = arrayLen; i >= 2; i--) {
                        array[i] = null;
                    }
                    d = array;
                    e++;
                }
            }
        } else if (originalHashes.length == 4) {
            synchronized (a_2.class) {
                if (c_2 < 10) {
                    array[0] = b;
                    array[1] = originalHashes;
                    for (i = arrayLen; i >= 2; i--) {
                        array[i] = null;
                    }
                    b = array;
                    c_2++;
                }
            }
        }
    }

    private Object d(int index) {
        return g[index << 1];
    }

    /**
     * Index of the null key, which is stored with hash 0, or a negative value when it is absent.
     */
    final int a() {
        int N = h;
        if (N == 0) {
            return -1;
        }
        int index = c.a(f, N, 0);
        // A negative index is passed straight through. Several entries can share a hash, so the
        // scan runs forward and then backward while the hash matches.
        if (index < 0 || g[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < N && f[end] == 0) {
            if (g[end << 1] == null) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && f[i] == 0) {
            if (g[i << 1] == null) {
                return i;
            }
            i--;
        }
        // Not found: end ^ -1 is -(end+1), and put turns it back into the insertion slot. For
        // example, end 3 gives -4.
        return end ^ -1;
    }

    /**
     * Linear scan over values only, at odd slots; slot 5 maps to entry 2. A null key matches a
     * null value.
     */
    final int a(Object key) {
        int N = h << 1;
        Object[] array = this.g;
        int i;
        if (key == null) {
            for (i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < N; i += 2) {
                if (key.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as a(), for a non-null key with its precomputed hash.
     */
    final int a(Object key, int hash) {
        int N = h;
        if (N == 0) {
            return -1;
        }
        int index = c.a(f, N, hash);
        if (index < 0 || key.equals(g[index << 1])) {
            return index;
        }
        int end = index + 1;
        while (end < N && f[end] == hash) {
            if (key.equals(g[end << 1])) {
                return end;
            }
            end++;
        }
        int i = index - 1;
        while (i >= 0 && f[i] == hash) {
            if (key.equals(g[i << 1])) {
                return i;
            }
            i--;
        }
        return end ^ -1;
    }

    /**
     * Sizes 4 and 8 reuse a cached pair of arrays when one is available. Any other size allocates,
     * with g twice as long as f.
     */
    final void a(int size) {
        if (size == 8) {
            synchronized (a_2.class) {
                if (d != null) {
                    Object[] array = d;
                    this.g = array;
                    d = (Object[]) array[0];
                    this.f = (int[]) array[1];
                    // Clear the link and hash slots so the reused array starts without stale
                    // references.
                    array[1] = null;
                    array[0] = null;
                    e--;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (a_2.class) {
                if (b != null) {
                    Object[] array = b;
                    this.g = array;
                    b = (Object[]) array[0];
                    this.f = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    c_2--;
                    return;
                }
            }
        }
        this.f = new int[size];
        this.g = new Object[(size << 1)];
    }

    public final Object b(int index) {
        return this.g[(index << 1) + 1];
    }

    /**
     * Removes entry index and returns its value; index must be below h.
     */
    public final Object c(int index) {
        Object old = this.g[(index << 1) + 1];
        // Removing the last entry hands the arrays to the cache and falls back to the shared empty
        // arrays.
        if (this.h <= 1) {
            a(this.f, this.g, this.h);
            this.f = c.a;
            this.g = c.c;
            this.h = 0;
        } else if (this.f.length <= 8 || this.h >= this.f.length / 3) {
            this.h--;
            if (index < this.h) {
                System.arraycopy(this.f, index + 1, this.f, index, this.h - index);
                System.arraycopy(this.g, (index + 1) << 1, this.g, index << 1, (this.h - index) << 1);
            }
            // Null the vacated tail pair so it keeps no reference alive.
            this.g[this.h << 1] = null;
            this.g[(this.h << 1) + 1] = null;
        } else {
            // Otherwise shrink. h is still the size before removal, so capacity 48 with 10 entries
            // becomes 15.
            int n;
            if (this.h > 8) {
                n = this.h + (this.h >> 1);
            } else {
                n = 8;
            }
            int[] ohashes = this.f;
            Object[] oarray = this.g;
            a(n);
            this.h--;
            if (index > 0) {
                System.arraycopy(ohashes, 0, this.f, 0, index);
                System.arraycopy(oarray, 0, this.g, 0, index << 1);
            }
            if (index < this.h) {
                System.arraycopy(ohashes, index + 1, this.f, index, this.h - index);
                System.arraycopy(oarray, (index + 1) << 1, this.g, index << 1, (this.h - index) << 1);
            }
        }
        return old;
    }

    /**
     * Only a non-empty map has arrays worth returning to the cache.
     */
    public void clear() {
        if (this.h != 0) {
            a(this.f, this.g, this.h);
            this.f = c.a;
            this.g = c.c;
            this.h = 0;
        }
    }

    /**
     * Null keys go through a() because key.hashCode() would throw.
     */
    public boolean containsKey(Object key) {
        if (key == null) {
            if (a() >= 0) {
                return true;
            }
            return false;
        } else if (a(key, key.hashCode()) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Linear in size, unlike key lookups.
     */
    public boolean containsValue(Object value) {
        return a(value) >= 0;
    }

    @Override
    public boolean equals(Object object)

    {
        if (this == object) {
            return true;
        }

        // Equal to any Map with the same mappings, whatever its class.
        if ((object instanceof Map)) {
            Map<?, ?> map = (Map<?, ?>) object;

            if (size() != map.size()) {
                return false;
            }

            try {
                for (int i = 0; i < h; i++) {
                    Object key = d(i);
                    Object mine = b(i);
                    Object theirs = map.get(key);
                    // A null value matches only when the other map really has the key, not when
                    // get returns null for a missing key.
                    if (mine == null) {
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

    public Object get(Object key)
    {
        int index;
        if (key == null) {
            index = a();
        } else {
            index = a(key, key.hashCode());
        }
        return index >= 0 ? this.g[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode()
    {
        // Sum of key hash XOR value hash, as the Map contract defines it, so entry order does not
        // matter. A null value counts as 0.
        int[] hashes = this.f;
        Object[] array = this.g;
        int result = 0;
        for (int i = 0; i < this.h; i++) {
            Object v = array[(i << 1) + 1];
            result += (hashes[i] ^ (v == null ? 0 : v.hashCode()));
        }
        return result;
    }

    public boolean isEmpty()
    {
        return h <= 0;
    }

    /**
     * Returns the previous value on replace, or null for a new key.
     */
    public Object put(Object key, Object value)
    {
        int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = a();
        } else {
            hash = key.hashCode();
            index = a(key, hash);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            Object old = this.g[index];
            this.g[index] = value;
            return old;
        }
        // Undo the negative encoding to get the slot where the key belongs.
        index ^= -1;
        if (this.h >= this.f.length) {
            int n;
            // Growth steps are 0 to 4, 4 to 8, then one and a half times: 8 becomes 12, and 12
            // becomes 18.
            if (this.h >= 8) {
                n = this.h + (this.h >> 1);
            } else if (this.h >= 4) {
                n = 8;
            } else {
                n = 4;
            }
            int[] ohashes = this.f;
            Object[] oarray = this.g;
            a(n);
            if (this.f.length > 0) {
                System.arraycopy(ohashes, 0, this.f, 0, ohashes.length);
                System.arraycopy(oarray, 0, this.g, 0, oarray.length);
            }
            // Old arrays go back to the cache, which keeps only lengths 4 and 8.
            a(ohashes, oarray, this.h);
        }
        // Open the slot by shifting later entries right by one.
        if (index < this.h) {
            System.arraycopy(this.f, index, this.f, index + 1, this.h - index);
            System.arraycopy(this.g, index << 1, this.g, (index + 1) << 1, (this.h - index) << 1);
        }
        this.f[index] = hash;
        this.g[index << 1] = key;
        this.g[(index << 1) + 1] = value;
        this.h++;
        return null;
    }

    public Object remove(Object key)
    {
        int index;
        if (key == null) {
            index = a();
        } else {
            index = a(key, key.hashCode());
        }
        return index >= 0 ? c(index) : null;
    }

    public int size()
    {
        return this.h;
    }

    @Override
    public String toString()
    {
        String str;
        if (isEmpty()) {
            str = "{}";
        } else {
            // Rough starting capacity of 28 characters per entry.
            StringBuilder buffer = new StringBuilder(this.h * 28);
            buffer.append('{');
            for (int i = 0; i < this.h; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                Object key = d(i);
                // A map that contains itself prints a marker instead of recursing without end.
                if (key != this) {
                    buffer.append(key);
                } else {
                    buffer.append("(this Map)");
                }
                buffer.append('=');
                Object value = b(i);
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
