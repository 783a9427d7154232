/*
 * The values of the two lists, in °C: dry holds the dry-bulb readings and gap the dry minus wet
 * differences. hygrometer.db keys its rows on these same numbers.
 */
package com.jalvetix.hygrometer;

public class Item {
	// 건구 온도 0.0 ~ 40.0
	public static final double[] dry = { 0.0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0,
			10.0, 11.0, 12.0, 13.0, 14.0, 15.0, 16.0, 17.0, 18.0, 19.0, 20.0, 21.0, 22.0, 23.0,
			24.0, 25.0, 26.0, 27.0, 28.0, 29.0, 30.0, 31.0, 32.0, 33.0, 34.0, 35.0, 36.0, 37.0,
			38.0, 39.0, 40.0 };
	// 건구 - 습구 온도차 0.0 ~ 10.0
	public static final double[] gap = { 0.0, 0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 4.5,
			5.0, 5.5, 6.0, 6.5, 7.0, 7.5, 8.0, 8.5, 9.0, 9.5, 10.0 };
}
