package com.mirono.epg.view.movies.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.model.play.PlayerActivity;
import com.mirono.epg.view.movies.ChooseActivityHaier;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.movie.MovieActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HistoryActivityTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void historyFromAChannelsMenuShowsWhereEachFilmWasLeftDeletesOneAndClears() {
        TransScreenManager.GetInstance().addResume("2001", "3", 125, "长安旧事", null);
        TransScreenManager.GetInstance().addResume("1001", "1", 60, "星河远航", null);
        // 电影's film grid, up to its menu: 筛选, 搜索, 收藏, 历史
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieActivity.class, "历史", "星河远航"));
        app.keys("DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(HistoryActivity.class, "播放历史", "编辑", "清空", "星河远航", "观看至:00:01:00",
                "长安旧事", "观看至:00:02:05 第3集"));

        // 编辑, tick the first, 删除, 确定
        app.keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "DPAD_UP", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("确定删除选中的播放记录吗？"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(HistoryActivity.class, "编辑", "长安旧事"));
        assertFalse(app.texts().toString(), app.texts().contains("星河远航"));

        app.keys("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("确定清空全部播放记录吗？"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("您还没有播放记录", "确定"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieActivity.class, "历史"));
        assertTrue(TransScreenManager.GetInstance().getResumeList(1, 12).getFilmList().isEmpty());
    }

    @Test
    public void okPlaysAFreeFilmFromWhereItWasLeftAndOffersAChargedOneNotPaidForSale() {
        TransScreenManager.GetInstance().addResume("1003", "1", 600, "夜行者", null);
        TransScreenManager.GetInstance().addResume("1001", "1", 60, "星河远航", null);
        app.keys("DPAD_CENTER", "DPAD_UP", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(HistoryActivity.class, "星河远航", "夜行者", "观看至:00:10:00"));

        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(PlayerActivity.class, "星河远航"));
        assertTrue(app.texts().toString(), app.host.pumpUntil(10000, () -> app.texts().stream().anyMatch(t -> t.startsWith("按确定键从头播放"))));
        app.keys("BACK");
        assertTrue(app.texts().toString(), app.at(HistoryActivity.class, "夜行者"));

        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(ChooseActivityHaier.class, "夜行者", "￥5"));
    }
}
