package games.brennan.dungeontrain.advancement;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Geometry for marking where hidden advancements leave a gap in the advancement tree: walking up to
 * the nearest visible ancestor, shifting columns of marked subtrees, and splitting a connector line
 * around a dotted gap.
 *
 * <p>Pure and Minecraft-free.
 */
public final class HiddenGap {

    /** A run of this many or more hidden ancestors is "marked". */
    public static final int MIN_HIDDEN_FOR_MARKER = 2;

    /** Px between dots. */
    public static final int DOT_SPACING = 4;

    /** Half the width of the gap cut into a line. */
    public static final int GAP_HALF_WIDTH = 7;

    /** Px from a child's centre to the edge of its frame. */
    public static final int CHILD_CENTRE_TO_FRAME = 10;

    private HiddenGap() {
        // geometry only
    }

    /** The visible ancestor a node really hangs from, and how many hidden nodes stood in the way.
     *  {@code ancestor} is {@code null} when no visible ancestor was found; {@code skipped} is 0 then. */
    public record Walk<N>(N ancestor, int skipped) {
    }

    /** {@code true} when a run of {@code skipped} hidden ancestors should be marked. */
    public static boolean isMarked(int skipped) {
        return skipped >= MIN_HIDDEN_FOR_MARKER;
    }

    /**
     * Resolves {@code node} to its nearest ancestor that {@code isVisible} accepts, counting the
     * hidden ones passed over.
     */
    public static <N> Walk<N> walk(N node, Function<N, N> parentOf, Predicate<N> isVisible) {
        // Counts only the hidden nodes passed over; the starting node itself is never tested for
        // visibility.
        int skipped = 0;
        N ancestor = parentOf.apply(node);
        while (ancestor != null && !isVisible.test(ancestor)) {
            skipped++;
            ancestor = parentOf.apply(ancestor);
        }
        // A walk that runs off the root reports 0 skipped, so an orphaned chain is never marked.
        return new Walk<>(ancestor, ancestor == null ? 0 : skipped);
    }

    /**
     * Shifts every node one column to the right for each marked node on its path from the root,
     * itself included.
     */
    public static <N> void shiftColumns(N root, Function<N, Iterable<N>> childrenOf,
                                        Predicate<N> isMarker,
                                        Function<N, Float> getX, BiConsumer<N, Float> setX) {
        // The root gets its own shift first; children inherit it through shift and add one for
        // each further marker.
        int shift = isMarker.test(root) ? 1 : 0;
        if (shift != 0) {
            setX.accept(root, getX.apply(root) + shift);
        }
        for (N child : childrenOf.apply(root)) {
            // Example: root unmarked, child marked, grandchild marked gives shifts 0, 1 and 2
            // columns.
            shift(child, shift, childrenOf, isMarker, getX, setX);
        }
    }

    private static <N> void shift(N node, int inherited, Function<N, Iterable<N>> childrenOf,
                                  Predicate<N> isMarker, Function<N, Float> getX, BiConsumer<N, Float> setX) {
        int shift = inherited + (isMarker.test(node) ? 1 : 0);
        // Unshifted nodes are left alone, so setX is only called when something moves.
        if (shift != 0) {
            setX.accept(node, getX.apply(node) + shift);
        }
        for (N child : childrenOf.apply(node)) {
            shift(child, shift, childrenOf, isMarker, getX, setX);
        }
    }

    /** Line segments to draw, and the dot positions in the gap between them (empty if none). */
    public record Split(List<int[]> segments, int[] dots) {
        public boolean hasDots() {
            return dots.length > 0;
        }
    }

    /**
     * Splits the line from {@code from} to {@code to} around a dotted gap centred between its lower
     * end and the child's frame; leaves the line whole when the gap would not fit.
     */
    public static Split split(int from, int to, int childCentre) {
        int lo = Math.min(from, to);
        int hi = Math.max(from, to);
        // The gap must stop at the child's frame, 10 px above its centre, or at the line's far
        // end, whichever is nearer.
        int open = Math.min(hi, childCentre - CHILD_CENTRE_TO_FRAME);
        // Example: lo 0, hi 40, childCentre 40 gives open 30 and mid 15, so segments 0..8 and
        // 22..40 and dots at 11, 15 and 19.
        int mid = (lo + open) / 2;
        // Both bounds are strict, so each side segment keeps at least 1 px of length.
        if (mid - GAP_HALF_WIDTH > lo && mid + GAP_HALF_WIDTH < open) {
            List<int[]> segments = new ArrayList<>(2);
            segments.add(new int[]{lo, mid - GAP_HALF_WIDTH});
            // The second segment runs on to hi, not open, so the line still reaches the frame
            // behind the gap.
            segments.add(new int[]{mid + GAP_HALF_WIDTH, hi});
            return new Split(List.copyOf(segments), new int[]{mid - DOT_SPACING, mid, mid + DOT_SPACING});
        }
        // The unsplit line keeps the caller's original from and to order rather than lo and hi.
        return new Split(List.of(new int[]{from, to}), new int[0]);
    }
}
