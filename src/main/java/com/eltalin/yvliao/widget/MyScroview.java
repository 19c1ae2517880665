/*
 * Declares an empty class with no fields or methods.
 */
package com.eltalin.yvliao.widget;

public class MyScroview {
}
