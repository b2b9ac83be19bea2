package com.mirono.statistics.useraction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User-action report records.
 */
public class ActionInfo {

	/**
	 * One action on an EPG screen: the page, the module and the item that had the focus, the item's
	 * position and page, the films shown, and what was typed.
	 */
	public static class Epg {
		private final Map<String, String> fields = new LinkedHashMap<String, String>();

		public Epg() {
		}

		public Epg(String pagetype) {
			setPagetype(pagetype);
		}

		public void setPagetype(String pagetype) {
			fields.put("pagetype", pagetype);
		}

		public void setModuletype(String moduletype) {
			fields.put("moduletype", moduletype);
		}

		public void setFocusid(String focusid) {
			fields.put("focusid", focusid);
		}

		public void setFocustype(String focustype) {
			fields.put("focustype", focustype);
		}

		public void setPosition(String position) {
			fields.put("position", position);
		}

		public void setPagenum(String pagenum) {
			fields.put("pagenum", pagenum);
		}

		public void setMidlist(String midlist) {
			fields.put("midlist", midlist);
		}

		public void setInput(String input) {
			fields.put("input", input);
		}

		public void setInput2(String input2) {
			fields.put("input2", input2);
		}

		/** The fields set so far, as report parameters. */
		public Map<String, String> toParams() {
			return new LinkedHashMap<String, String>(fields);
		}
	}
}
