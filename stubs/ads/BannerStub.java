/*
 * Stand-in for the banner (ad) service that fills the game's overlay on the menu screens. The
 * service itself is not rebuilt here: this shows a plain placeholder in the target and counts its
 * refreshes in the text, so each refresh can be seen.
 */
package ads;

import android.widget.TextView;

public final class BannerStub {

	private int refreshes;

	/** Refreshes the banner shown in target. */
	public void update(TextView target) {
		refreshes++;
		target.setText("Banner placeholder, refresh " + refreshes);
	}
}
