package com.mirono.epg.corelib.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.mirono.epg.corelib.ui.ReportSink;
import com.mirono.epg.corelib.ui.Screen;
import com.mirono.host.AppHost;
import com.mirono.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DetailViewsTest {
    private final AppHost host = new AppHost();
    private final List<String> calls = new ArrayList<>();
    private Screen screen;

    @Before
    public void setUp() {
        screen = (Screen) host.start(Screen.class);
        Screen.initDisplay(screen);
    }

    @Test
    public void detailPanelShowsTheFilmAndReportsItsButtons() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager.getInstance().setActionReportBaseUrl(sink.url("/report/action"));
            DetailView view = screen.show(new DetailView(screen));
            view.setData(DetailView.MTYPE_DIANSHIJU);
            view.setFilmName("长河");
            view.setDirector("导演甲");
            view.setIntroduce("一条河的故事");
            view.setPrice("1999", "1500");
            view.setIsTV(true);
            view.setIsCollectioned(true);
            view.setMovieDetailViewPlayListener(() -> calls.add("play"));
            view.setMovieDetailViewSelectionListener(() -> calls.add("selection"));
            view.setPlayFocus();
            host.pump(100);
            assertTrue(host.visibleTexts().toString(), host.visibleTexts().containsAll(
                    List.of("长河", "导演甲", "一条河的故事", "原价:\uffe519", "\uffe515", "选集", "已收藏")));

            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            host.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(List.of("play", "selection"), calls);
            sink.await("action", "enter", "focusid", "PlayButton", "pagetype", "detail");
        }
    }

    @Test
    public void singleFilmPanelPlaysAndCollects() {
        SingleMovieView view = screen.show(new SingleMovieView(screen));
        view.setCost("3000", "1000");
        view.setIsResume(true);
        view.changeCollect(true);
        view.setOnPlayClickListener(() -> calls.add("play"));
        view.setOnCollectionClickListener(() -> calls.add("collect"));
        view.setRequestFocus();
        host.pump(100);
        assertTrue(host.visibleTexts().toString(),
                host.visibleTexts().containsAll(List.of("\uffe510  原价:\uffe530", "续播", "已收藏")));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("play", "collect"), calls);
    }
}
