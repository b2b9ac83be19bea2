package com.mirono.epg.corelib.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.mirono.epg.corelib.ui.ReportSink;
import com.mirono.epg.corelib.ui.Screen;
import com.mirono.host.AppHost;
import com.mirono.statistics.report.ReportManager;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FilmViewsTest {
    private final AppHost host = new AppHost();
    private final List<String> calls = new ArrayList<>();
    private Screen screen;

    private final MovieViewListener listener = new MovieViewListener() {
        @Override
        public void onItemSelected(MovieItem movie, int index) {
            calls.add("select " + movie.movieName + " " + index);
        }

        @Override
        public void onPlay(MovieItem movie, int index) {
            calls.add("play " + movie.movieName + " " + index);
        }

        @Override
        public void onGotoPage(int pageNo) {
            calls.add("page " + pageNo);
        }
    };

    @Before
    public void setUp() {
        screen = (Screen) host.start(Screen.class);
        Screen.initDisplay(screen);
    }

    private static List<MovieItem> films(String prefix, int count) {
        List<MovieItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MovieItem item = new MovieItem();
            item.movieName = prefix + i;
            item.WatchFocus = "看点" + i;
            item.Mshowtime = "2024-01-0" + (i % 9 + 1);
            list.add(item);
        }
        return list;
    }

    private static List<ActionInfo.Epg> reportInfos(int count) {
        List<ActionInfo.Epg> infos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ActionInfo.Epg info = new ActionInfo.Epg("list");
            info.setPosition(String.valueOf(i));
            infos.add(info);
        }
        return infos;
    }

    @Test
    public void movieGridMovesTurnsPagesAndReportsTheChosenFilm() throws Exception {
        try (ReportSink sink = new ReportSink()) {
            ReportManager.getInstance().setActionReportBaseUrl(sink.url("/report/action"));
            MovieView view = screen.show(new MovieView(screen));
            view.setMovieViewListener(listener);
            view.setData(films("影片", 12));
            view.setPageInfo(1, 3);
            view.setUserActionReportInfos(reportInfos(12));
            view.setUserActionReportInfo4Next(new ActionInfo.Epg("list"));
            view.requestFocus();
            host.pump(100);
            assertTrue(host.visibleTexts().containsAll(List.of("影片0", "影片11")));

            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            host.key(KeyEvent.KEYCODE_ENTER);
            assertEquals(List.of("select 影片7 7"), calls);
            sink.await("action", "enter", "position", "7", "pagenum", "1");

            host.key(KeyEvent.KEYCODE_DPAD_UP);
            for (int i = 0; i < 5; i++) {
                host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
            }
            assertEquals("page 2", calls.get(1));
            sink.await("action", "more", "pagenum", "2");
            view.setData(films("第二页", 3));
            host.key(KeyEvent.KEYCODE_ENTER);
            assertEquals("select 第二页2 2", calls.get(2));
            assertEquals(View.VISIBLE, view.findViewById(10001).getVisibility());
            // a page with no films: OK picks nothing
            view.setData(films("空", 0));
            host.key(KeyEvent.KEYCODE_ENTER);
            assertEquals(3, calls.size());
            // a larger page size set later gets its slots
            view.setITEM_SIZE(14);
            view.setData(films("十四", 14));
            host.pump(100);
            assertTrue(host.visibleTexts().contains("十四13"));
        }
    }

    @Test
    public void searchStripTurnsPagesAtItsEnds() {
        SingleLineMovieView view = screen.show(new SingleLineMovieView(screen));
        view.setMovieViewListener(listener);
        view.setData(films("搜索", 6));
        view.setPageInfo(1, 2);
        view.requestFocus();
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 6; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        view.setData(films("下一页", 2));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(List.of("page 2", "select 下一页0 0"), calls);
        view.setData(films("无", 0));
        host.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(2, calls.size());
        view.setITEM_SIZE(8);
        view.setData(films("八", 8));
        host.pump(100);
        assertTrue(host.visibleTexts().contains("八7"));
    }

    @Test
    public void relatedFilmsRowHandsOnTheClickedFilm() {
        SingleLineScrollMovieView view = screen.show(new SingleLineScrollMovieView(screen));
        view.setMovieViewListener(listener);
        view.setData(films("相关", 10));
        host.pump(100);
        View third = view.findViewById(40003 + 2);
        third.requestFocus();
        third.performClick();
        assertEquals(List.of("select 相关2 2"), calls);
    }

    @Test
    public void varietyGridPlaysEpisodesByTheirPlaceInTheWholeList() {
        VarietySelectionView view = screen.show(new VarietySelectionView(screen));
        view.setMovieViewListener(listener);
        view.setPageInfo(1, 2);
        view.setData(films("期", 6));
        view.refreshFreeTag(1);
        view.requestFocus();
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("\u514d\u8d39", "2024-01-01", "看点5")));

        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_ENTER);
        host.key(KeyEvent.KEYCODE_DPAD_UP);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        view.setData(films("下页", 2));
        host.key(KeyEvent.KEYCODE_ENTER);
        assertEquals(List.of("play 期4 4", "page 2", "play 下页0 6"), calls);
    }

    @Test
    public void episodeListSlidesLoadsTheNextPageAndPlaysByPosition() {
        SeriesView seriesView = screen.show(new SeriesView(screen));
        SeriesListView list = seriesView.getVListView();
        list.setVAdapter(films("第", 6), 2, 8);
        list.setMovieViewListener(listener);
        list.requestFocus();
        host.pump(100);
        assertTrue(host.visibleTexts().containsAll(List.of("第0", "第4")));

        for (int i = 0; i < 5; i++) {
            host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue(host.visibleTexts().contains("第5"));
        assertTrue(!host.visibleTexts().contains("第0"));
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(List.of("page 2"), calls);
        list.setVAdapter(films("续", 2), 2, 8);
        host.key(KeyEvent.KEYCODE_ENTER);
        assertEquals("select 续0 6", calls.get(1));
    }
}
