/*
 * Index-range checks whose error messages are built with a small formatter that replaces only %s
 * placeholders. checkPositionIndexes picks the first bad value, validateIndex explains why it is
 * bad, and format substitutes the arguments into the message.
 */
package com.alibaba.ut.abtest.internal.util;

import unnamed.StringHelper;

/**
 * Index checks and message formatting.
 *
 * <p>
 * <b>Only {@code %s} is currently supported.</b>
 */
public final class PreconditionUtils {

    /**
     * Called only once an index is known to be out of range. A negative index is reported first,
     * then a negative size throws IllegalArgumentException instead of returning, and any other
     * case is described as too large.
     */
    public static String validateIndex(int index, int size, String desc) {
        if (index < 0) {
            return format("%s (%s) must not be negative", desc, index);
        } else if (size < 0) {
            throw new IllegalArgumentException(StringHelper.appendInt("negative size: ", size));
        } else { // index > size
            return format("%s (%s) must not be greater than size (%s)", desc, index, size);
        }
    }

    /**
     * Checks start, then end, then their order, and reports only the first problem; for example,
     * start 5 with size 3 gives "start index (5) must not be greater than size (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String badIndex = null;
        if (start < 0 || start > size) {
            badIndex = validateIndex(start, size, "start index");
        } else if (end < 0 || end > size) {
            badIndex = validateIndex(end, size, "end index");
        } else if (end < start) {
            // Both ends are inside [0, size] at this point, so only the order can be wrong, such
            // as start 4 and end 2.
            badIndex = format("end index (%s) must not be less than start index (%s)", end, start);
        }
        if (badIndex != null) {
            throw new IndexOutOfBoundsException(badIndex);
        }
    }

    /**
     * Each argument goes into the next %s in turn through StringBuilder.append, so a null argument
     * shows up as "null".
     */
    public static String format(String template, Object... args) {
        int templateStart = 0;
        int i = 0;
        final int placeholderLength = 2;
        // Extra room of 16 characters per argument is reserved to cut down on buffer growth as the
        // arguments are appended.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        // Once the arguments run out, any remaining %s stays literally in the output: format("%s
        // (%s)", "a") gives "a (%s)".
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template.substring(templateStart, placeholderStart));
            builder.append(args[i++]);
            templateStart = placeholderStart + placeholderLength;
        }
        // Copies whatever template text follows the last placeholder that was used.
        builder.append(template.substring(templateStart));

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            // Arguments with no placeholder are listed at the end: format("x %s", 1, 2, 3) gives
            // "x 1 [2, 3]".
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
