package com.mirono.epg.cooperation.tcldesktop;

import com.mirono.epg.cooperation.DesktopCooperation;

/**
 * TCL desktop: told what the user plays and keeps by broadcasts of action
 * com.mirono.epg.action.TCL_DESKTOP (see DesktopCooperation).
 */
public class TclDesktop extends DesktopCooperation {

	public TclDesktop() {
		super("com.mirono.epg.action.TCL_DESKTOP");
	}
}
