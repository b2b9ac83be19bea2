package com.mirono.epg.cooperation.tcldesktop;

import com.mirono.epg.cooperation.DesktopCooperation;

/**
 * TCL's newer desktop: told what the user plays and keeps by broadcasts of action
 * com.mirono.epg.action.TCL_NEW_DESKTOP (see DesktopCooperation).
 */
public class TclNewDesktop extends DesktopCooperation {

	public TclNewDesktop() {
		super("com.mirono.epg.action.TCL_NEW_DESKTOP");
	}
}
