/*
 * Stand-in for the ad network's banner view. There is no ad network here, so once the view has
 * a listener it reports a failed download to it, and it never has an ad.
 */
package net.daum.mobilead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MobileAdView extends FrameLayout {
	public MobileAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdHttpListener listener) {
		listener.failedDownloadAd_AdListener(-1, "no ad network");
	}

	public boolean hasAd() {
		return false;
	}

	public void destroy() {
		// Nothing to release: the stand-in holds no ad.
	}
}
