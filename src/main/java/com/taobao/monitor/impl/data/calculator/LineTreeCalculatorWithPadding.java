/*
 * Static helpers only: Line records are edges, LineComparator orders them by x alone, and update
 * changes a lazily built Tree so its root count equals the rows currently covered.
 */
package com.taobao.monitor.impl.data.calculator;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Sweep-line helpers: vertical edges of content rectangles, and a segment tree over the pixel
 * rows [lo, hi] whose count is the number of rows covered by at least one open rectangle.
 */
public final class LineTreeCalculatorWithPadding {

    private LineTreeCalculatorWithPadding() {
    }

    /** A rectangle's left (type 0) or right (type 1) edge at x, spanning rows top..bottom. */
    public static class Line {
        /**
         * Static and shared by every caller; LinkedList is unsynchronized, so use the pool from
         * one thread.
         */
        public static final Queue<Line> pool = new LinkedList<>();
        public int x;
        public int top;
        public int bottom;
        public int type;
    }

    public static class LineComparator implements Comparator<Line> {
        @Override
        public int compare(Line a, Line b) {
            return Integer.compare(a.x, b.x);
        }
    }

    public static class Tree {
        public int cover;
        public int count;
        public final int lo;
        public final int hi;
        public Tree left;
        public Tree right;

        public Tree(int cover, int lo, int hi) {
            this.cover = cover;
            this.lo = lo;
            this.hi = hi;
        }
    }

    /** Opens (add) or closes the rows line.top..line.bottom. */
    public static void update(Tree tree, Line line, boolean add) {
        update(tree, line.top, line.bottom, add ? 1 : -1);
    }

    private static void update(Tree tree, int from, int to, int delta) {
        if (to < tree.lo || from > tree.hi) {
            return;
        }
        // A fully covered node only bumps its cover and never pushes it down; this holds because
        // every close matches an earlier open with the same rows.
        if (from <= tree.lo && tree.hi <= to) {
            tree.cover += delta;
        } else {
            // The unsigned shift keeps mid right even when lo + hi overflows int, given
            // non-negative bounds.
            int mid = (tree.lo + tree.hi) >>> 1;
            // Children are created together, so right is set whenever left is, which the count
            // step below relies on.
            if (tree.left == null) {
                tree.left = new Tree(0, tree.lo, mid);
                tree.right = new Tree(0, mid + 1, tree.hi);
            }
            update(tree.left, from, to, delta);
            update(tree.right, from, to, delta);
        }
        // On rows 0..9, opening 2..5 makes the root count 4, also opening 4..7 makes it 6, and
        // closing 2..5 leaves 4.
        if (tree.cover > 0) {
            tree.count = tree.hi - tree.lo + 1;
        } else if (tree.left != null) {
            tree.count = tree.left.count + tree.right.count;
        } else {
            tree.count = 0;
        }
    }
}
