/*
 * Provides null-aware equality and ordering for arbitrary objects, plus element-by-element
 * conversion between primitive arrays and wrapper arrays. ArrayUtils uses isEquals for its
 * lookups, and uses the primitive-to-wrapper converters to run its generic neighbour search on
 * long and int arrays.
 */
package com.eltalin.yvliao.net.checkversion;

public class ObjectUtils {

    /**
     * The same reference, or two nulls, counts as equal. Otherwise the check defers to
     * actual.equals, so a null actual equals only a null expected.
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] destin = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * Each element is unboxed, so a null entry throws NullPointerException.
     */
    public static long[] transformLongArray(Long[] source) {
        long[] destin = new long[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destin = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    /**
     * Same unboxing rule as the Long converter: a null Integer in the source throws.
     */
    public static int[] transformIntArray(Integer[] source) {
        int[] destin = new int[source.length];
        for (int i = 0; i < source.length; i++) {
            destin[i] = source[i];
        }
        return destin;
    }

    @SuppressWarnings("unchecked")
    public static <V> int compare(V actual, V expected) {
        int comparison = 0;
        if (actual == null) {
            if (expected == null) {
                comparison = 0;
            } else {
                comparison = -1;
            }
        } else {
            if (expected == null) {
                comparison = 1;
            } else {
                comparison = ((Comparable<V>) actual).compareTo(expected);
            }
        }
        return comparison;
    }

}
