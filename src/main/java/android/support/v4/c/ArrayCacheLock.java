package android.support.v4.c;

/**
 * Its class object is the lock that guards SimpleArrayMap's array cache.
 */
class ArrayCacheLock {
}
