package com.gntv.tv.common.ap;

import java.util.Map;

/**
 * The user the box is signed in as, from the sign-in server's reply.
 */
public class User {
	private final Map<String, String> fields;

	User(Map<String, String> fields) {
		this.fields = fields;
	}

	/** "0" when the sign-in succeeded. */
	public String getStatus() {
		return fields.get("status");
	}

	public String getOemid() {
		return fields.get("oemid");
	}

	public String getUid() {
		return fields.get("uid");
	}

	public String getHid() {
		return fields.get("hid");
	}

	/** The sign-in service's version. */
	public String getVersion() {
		return fields.get("version");
	}

	public String getBuildtime() {
		return fields.get("buildtime");
	}
}
