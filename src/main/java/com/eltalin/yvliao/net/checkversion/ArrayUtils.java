/*
 * Finds the neighbour just before or just after the first element equal to a given value in an
 * array, and can wrap around at the ends. A fallback is returned when the array is empty or the
 * value is absent. The long and int overloads box the array through ObjectUtils and reuse the
 * generic search. Unlike the generic versions, they throw on an empty array instead of returning
 * the fallback.
 */
package com.eltalin.yvliao.net.checkversion;

public class ArrayUtils {

	public static <V> boolean isEmpty(V[] source) {
		return source == null || source.length == 0;
	}
	
	/**
	 * Matching uses ObjectUtils.isEquals, so a null value matches a null element, and only the
	 * first match counts. For {a, b, c}: value b gives a. Value a gives c when isLoop is set, and
	 * defaultValue otherwise. A value not in the array gives defaultValue.
	 */
	public static <V> V getLast(V[] source, V value, V defaultValue,boolean isLoop) {
		
		if (isEmpty(source)) {
			return defaultValue;
		}
		int index = -1;
		for (int i = 0; i < source.length; i++) {
			if (ObjectUtils.isEquals(value, source[i])) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			if (index == 0) {// select first
				if (isLoop) {
					defaultValue = source[source.length - 1];
				}
			} else {
				defaultValue = source[index - 1];
			}
		}
		return defaultValue;
	}

	/**
	 * For {a, b, c}: value b gives c. Value c gives a when isLoop is set, and defaultValue
	 * otherwise. No match, or an empty or null array, gives defaultValue.
	 */
	public static <V> V getNext(V[] source, V value, V defaultValue,boolean isLoop) {
		if (isEmpty(source)) {
			return defaultValue;
		}
		int index = -1;
		for (int i = 0; i < source.length; i++) {
			if (ObjectUtils.isEquals(value, source[i])) {
				index = i;break;
			}
		}
		if (index != -1) {
			if (index == source.length - 1) {// select last
				if (isLoop) {
					defaultValue = source[0];
				}
			} else {
				defaultValue = source[index + 1];
			}
		}
		return defaultValue;
	}
	
	/**
	 * Same search, with null as the fallback, so a null result can mean either "no neighbour" or a
	 * null element.
	 */
	public static <V> V getLast(V[] source, V value,boolean isLoop) {
		return getLast(source, value, null, isLoop);
	}
	public static <V> V getNext(V[] source, V value,boolean isLoop) {
		return getNext(source, value, null, isLoop);
	}

	/**
	 * The boxed array has no null entries and defaultValue is boxed too, so the Long result can be
	 * unboxed without a null.
	 */
	public static long getLast(long[] source, long l, long defaultValue,
			boolean isLoop) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformLongArray(source),
				l, defaultValue, isLoop);
	}

	public static long getNext(long[] source, long l, long defaultValue,
			boolean isLoop) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformLongArray(source),
				l, defaultValue, isLoop);
	}

	/**
	 * Same as the long overload: an empty array throws IllegalArgumentException, and otherwise the
	 * Integer result is unboxed.
	 */
	public static int getLast(int[] source, int i, int defaultValue,
			boolean isLoop) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getLast(ObjectUtils.transformIntArray(source),
				i, defaultValue, isLoop);
	}

	public static int getNext(int[] source, int i, int defaultValue,
			boolean isLoop) {
		if (source.length == 0) {
			throw new IllegalArgumentException(
					"The length of source array must be greater than 0.");
		}
		return getNext(ObjectUtils.transformIntArray(source),
				i, defaultValue, isLoop);
	}
	
	
}
