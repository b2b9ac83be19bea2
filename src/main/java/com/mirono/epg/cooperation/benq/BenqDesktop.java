package com.mirono.epg.cooperation.benq;

import com.mirono.epg.cooperation.DesktopCooperation;

/**
 * BenQ desktop: told what the user plays and keeps by broadcasts of action
 * com.mirono.epg.action.BENQ_DESKTOP (see DesktopCooperation).
 */
public class BenqDesktop extends DesktopCooperation {

	public BenqDesktop() {
		super("com.mirono.epg.action.BENQ_DESKTOP");
	}
}
