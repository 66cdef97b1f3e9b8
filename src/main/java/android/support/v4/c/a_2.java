package android.support.v4.c;

/**
 * Its class object is the lock that guards l's array cache.
 */
class a_2 {
}
