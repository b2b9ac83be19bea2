package com.mirono.epg.view.movies.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gntv.tv.common.ap.LevelManager;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;
import com.mirono.epg.view.movies.home.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FavoriteActivityTest {
    @Rule
    public TvApp app = new TvApp();

    @Test
    public void favouritesFromHomeOpenDeleteOneAndClearToTheEmptyNotice() {
        TransScreenManager.GetInstance().addFavorite("1001", "星河远航", null);
        TransScreenManager.GetInstance().addFavorite("2001", "长安旧事", null);
        TransScreenManager.GetInstance().addFavorite("1004", "欢乐一家人", null);
        // home's function row: 我的收藏
        app.keys("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(FavoriteActivity.class, "我的收藏", "编辑", "清空", "欢乐一家人", "长安旧事", "星河远航"));

        app.keys("DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "长安旧事", "曹安"));
        app.keys("BACK");
        assertTrue(app.texts().toString(), app.at(FavoriteActivity.class, "欢乐一家人", "长安旧事", "星河远航"));

        // 编辑, tick the first, 删除, 确定
        app.keys("DPAD_UP", "DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER", "DPAD_UP", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("确定删除选中的收藏吗？", "确定", "取消"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(FavoriteActivity.class, "编辑", "清空", "长安旧事", "星河远航"));
        assertFalse(app.texts().toString(), app.texts().contains("欢乐一家人"));
        assertEquals(2, TransScreenManager.GetInstance().getFavoriteList(1, 12).getFilmList().size());

        app.keys("DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("确定清空全部收藏吗？"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("您还没有收藏影片", "确定"));
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(HomeActivity.class, "我的收藏"));
    }

    @Test
    public void inChildrenModeAFavouriteAboveLevelThreeShowsItsNoticeAndOneWithinOpens() {
        TransScreenManager.GetInstance().addFavorite("1001", "星河远航", null);
        TransScreenManager.GetInstance().addFavorite("1003", "夜行者", null);
        LevelManager.GetInstance().setCurrentLevel(LevelManager.Level.LEVEL_CHILDREN);
        app.keys("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(FavoriteActivity.class, "夜行者", "星河远航"));

        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.asks("儿童模式下不能观看该影片"));
        app.keys("DPAD_CENTER", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "星河远航", "林远"));
        assertFalse(app.opened.toString(), app.opened.subList(0, app.opened.size() - 1).contains("MovieDetailActivity"));
    }

    @After
    public void adultsAgain() {
        LevelManager.GetInstance().setCurrentLevel(null);
    }
}
