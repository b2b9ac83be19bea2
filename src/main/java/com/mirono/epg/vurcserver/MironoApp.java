package com.mirono.epg.vurcserver;

import android.app.Application;

public class MironoApp extends Application{
	
}
