/*
 * Stand-in for the ad network's listener interface, with the two calls that the app implements.
 * The ad network is not rebuilt here.
 */
package net.daum.mobilead;

public interface AdHttpListener {
	void didDownloadAd_AdListener();

	void failedDownloadAd_AdListener(int errn, String emsg);
}
