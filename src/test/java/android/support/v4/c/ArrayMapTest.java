/*
 * Checks SimpleArrayMap against the Map contract: null keys and values, keys sharing a hash,
 * growth and shrinking, equality and hashing against HashMap, and toString on a map that holds
 * itself.
 */
package android.support.v4.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ArrayMapTest {

	@Test
	public void putGetRemoveContainsAndClear() {
		SimpleArrayMap map = new SimpleArrayMap();
		assertNull(map.put("a", 1));
		assertEquals(1, map.put("a", 2));
		map.put(null, "n");
		map.put("b", null);
		assertEquals(3, map.size());
		assertEquals(2, map.get("a"));
		assertEquals("n", map.get(null));
		assertTrue(map.containsKey(null));
		assertTrue(map.containsKey("b"));
		assertFalse(map.containsKey("c"));
		assertTrue(map.containsValue(null));
		assertTrue(map.containsValue("n"));
		assertFalse(map.containsValue(3));
		assertEquals("n", map.remove(null));
		assertFalse(map.containsKey(null));
		assertNull(map.remove("c"));
		assertEquals(2, map.size());
		map.clear();
		assertTrue(map.isEmpty());
		assertEquals("{}", map.toString());
	}

	@Test
	public void keysOfEqualHashStayApartAndTheNullKeySharesHashZero() {
		SimpleArrayMap map = new SimpleArrayMap();
		// "Aa" and "BB" share String hash 2112, and "" hashes to 0 like the null key, so lookups
		// and removals must walk the run of equal hashes rather than stop at the first match.
		map.put("Aa", 1);
		map.put("BB", 2);
		map.put("", "empty");
		map.put(null, "null");
		assertEquals(1, map.get("Aa"));
		assertEquals(2, map.get("BB"));
		assertEquals(2, map.remove("BB"));
		assertNull(map.get("BB"));
		assertEquals(1, map.get("Aa"));
		assertEquals("empty", map.remove(""));
		assertEquals("null", map.get(null));
		assertFalse(map.containsKey(""));
	}

	@Test
	public void growsAndShrinksKeepingEveryEntry() {
		SimpleArrayMap map = new SimpleArrayMap();
		Map<Object, Object> expected = new HashMap<>();
		// Forty puts grow the capacity through 4, 8, 12, 18, 27 and 40.
		for (int i = 0; i < 40; i++) {
			map.put(i, "v" + i);
			expected.put(i, "v" + i);
		}
		assertTrue(map.equals(expected));
		for (int i = 0; i < 37; i += 2) {
			assertEquals("v" + i, map.remove(i));
			expected.remove(i);
		}
		// Removing evens 0 to 36 takes 19 entries, leaving 21; at 12 entries the count is below
		// 40/3, so removeAt reallocates to 18 (12 + 6), and the later removals shift in place,
		// ending at 6.
		for (int i = 1; i < 30; i += 2) {
			map.remove(i);
			expected.remove(i);
		}
		assertEquals(6, map.size());
		assertTrue(map.equals(expected));
		assertEquals("v39", map.get(39));
	}

	@Test
	public void equalsAndHashCodeFollowTheMapContract() {
		SimpleArrayMap map = new SimpleArrayMap();
		map.put("a", null);
		map.put("b", 1);
		Map<Object, Object> same = new HashMap<>();
		same.put("a", null);
		same.put("b", 1);
		assertTrue(map.equals(same));
		assertEquals(same.hashCode(), map.hashCode());
		Map<Object, Object> other = new HashMap<>();
		other.put("c", null);
		other.put("b", 1);
		// "c" stands in for "a": the sizes match, but "a" is missing, so its null value must not
		// match the null that get returns.
		assertFalse(map.equals(other));
		other.put("a", null);
		// Now the sizes differ, 3 against 2.
		assertFalse(map.equals(other));
		assertFalse(map.equals("{a=null, b=1}"));
	}

	@Test
	public void toStringMarksAMapThatHoldsItself() {
		SimpleArrayMap map = new SimpleArrayMap();
		map.put("k", map);
		assertEquals("{k=(this Map)}", map.toString());
		map.put("j", 1);
		// Entries sit in hash order, and "j" (106) sorts before "k" (107).
		assertEquals("{j=1, k=(this Map)}", map.toString());
	}
}
