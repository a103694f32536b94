// Stand-in for the Google Mobile Ads SDK, an ad service that no package registry here serves: a
// request for an ad, which carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
