package com.mirono.epg.corelib.ui;

import android.os.Message;
import android.widget.FrameLayout;

import com.gntv.tv.common.utils.DisplayManager;
import com.mirono.epg.corelib.ui.base.BaseActivity;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

import java.util.ArrayList;
import java.util.List;

/** A plain screen for the tests: records what the base hands it. */
public class Screen extends BaseActivity {
    public final List<Integer> handled = new ArrayList<>();
    public int serviceDataCalls = 0;
    public int gcCalls = 0;

    /** What InitManager does before any screen: screen metrics, then the text sizes. */
    public static void initDisplay(android.content.Context context) {
        DisplayManager.GetInstance().init(context);
        EpgFontManager.GetInstance().init();
    }

    /** Puts the view on this screen, filling it. */
    public <T extends android.view.View> T show(T view) {
        FrameLayout root = new FrameLayout(this);
        root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        return view;
    }

    public void send(int what) {
        sendMessage(what);
    }

    public void netFail(String text) {
        sendNetFailMessage(text);
    }

    public void reportAs(com.mirono.statistics.useraction.ActionInfo.Epg info) {
        userActionReportInfo = info;
    }

    public void progress() {
        showDialog();
    }

    @Override
    protected void doHandleMessage(Message msg) {
        handled.add(msg.what);
    }

    @Override
    protected void execGC() {
        gcCalls++;
    }

    @Override
    protected void getServiceData() {
        serviceDataCalls++;
    }
}
