/*
 * Tests HiddenGap's helpers on string ids, with the tree passed in as functions.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HiddenGapTest {

    @Test
    void walkCountsHiddenAncestorsAndReportsNoneOffTheRoot() {
        // Only "0" is visible.
        Map<String, String> parent = Map.of("3", "2", "2", "1", "1", "0", "b", "a");
        // Above "3", both "2" and "1" are hidden, so the walk stops at "0" with a count of 2.
        assertEquals(new HiddenGap.Walk<>("0", 2), HiddenGap.walk("3", parent::get, "0"::equals));
        // "b" reaches the root "a" without passing a visible node, so there is no target and the
        // count is 0.
        assertEquals(new HiddenGap.Walk<>(null, 0), HiddenGap.walk("b", parent::get, "0"::equals));
    }

    @Test
    void shiftColumnsMovesOneColumnPerMarkOnThePath() {
        Map<String, Float> x = new HashMap<>(Map.of("0", 0f, "1", 1f, "2", 2f));
        HiddenGap.shiftColumns("0", n -> n.equals("2") ? List.of() : List.of(n.equals("0") ? "1" : "2"),
            n -> !n.equals("0"), x::get, x::put);
        // "1" has one marked node on its path and moves from 1 to 2; "2" has two and moves from 2
        // to 4.
        assertEquals(Map.of("0", 0f, "1", 2f, "2", 4f), x);
    }

    @Test
    void splitCutsADottedGapOrLeavesAShortLineWhole() {
        HiddenGap.Split split = HiddenGap.split(0, 40, 40);
        // The dots fall four apart in the gap between the two kept pieces.
        assertArrayEquals(new int[][]{{0, 8}, {22, 40}}, split.segments().toArray());
        assertArrayEquals(new int[]{11, 15, 19}, split.dots());
        // split(20, 0, 20) stays a single segment with no dots.
        assertArrayEquals(new int[][]{{20, 0}}, HiddenGap.split(20, 0, 20).segments().toArray());
        assertArrayEquals(new int[0], HiddenGap.split(20, 0, 20).dots());
    }
}
