package android.support.v4.c;

/**
 * The shared empty arrays that SimpleArrayMap starts on, and the search over its sorted key hashes.
 */
class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Binary search over the first size hashes: the index of hash, or ~point where it belongs.
     */
    static int binarySearch(int[] hashes, int size, int hash) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (hashes[mid] < hash) {
                lo = mid + 1;
            } else if (hashes[mid] > hash) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
