/*
 * Stand-in for the ad SDK's ad position (an outside library that no registry serves): an ad slot
 * with its media. The stand-in SDK returns none.
 */
package com.belsalio.sdk.core.base;

import java.util.List;

public class AdPos {
	public List<MediaInfo> mediaInfoList;

	public static class MediaInfo {
		private String source;

		/** The ad image's URL. */
		public String getSource() {
			return source;
		}
	}
}
