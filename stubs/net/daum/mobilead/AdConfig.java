/*
 * Stand-in for the ad network's configuration: it only keeps the client id. The ad network is
 * not rebuilt here.
 */
package net.daum.mobilead;

public class AdConfig {
	private static String clientId;

	public static void setClientId(String id) {
		clientId = id;
	}
}
