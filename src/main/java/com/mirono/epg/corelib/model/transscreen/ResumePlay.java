package com.mirono.epg.corelib.model.transscreen;

import java.util.ArrayList;
import java.util.List;

/** The resume points of one film, the latest first. */
public class ResumePlay {
	private List<ResumeInfo> resumeInfoList = new ArrayList<ResumeInfo>();

	public List<ResumeInfo> getResumeInfoList() {
		return resumeInfoList;
	}

	/** An episode (contentIndex = sid) and the second it was left at. */
	public static class ResumeInfo {
		private final String contentIndex;
		private final String playProgress;

		ResumeInfo(String contentIndex, String playProgress) {
			this.contentIndex = contentIndex;
			this.playProgress = playProgress;
		}

		public String getContentIndex() {
			return contentIndex;
		}

		public String getPlayProgress() {
			return playProgress;
		}
	}
}
