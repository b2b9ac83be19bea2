package com.mirono.epg.view.movies.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.view.movies.TvApp;
import com.mirono.epg.view.movies.detail.MovieDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchActivityTest {
    @Rule
    public TvApp app = new TvApp();

    /** Home's function row, its last entry: 搜索. */
    private void openSearch() {
        app.keys("DPAD_RIGHT", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "检索", "A", "删除", "清空", "请输入关键字"));
    }

    @Test
    public void initialsTypedOnTheKeyboardFindTheFilmsAndOkOpensOnesDetail() {
        openSearch();
        // the keyboard's G, then down a row and right to X
        app.keys("DPAD_DOWN", "DPAD_DOWN");
        app.keys(5, "DPAD_RIGHT");
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "X", "星河远航", "笑到最后", "雪落无声", "小镇故事"));

        // up a row and left to H
        app.keys("DPAD_UP");
        app.keys(4, "DPAD_LEFT");
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "XH", "星河远航"));
        assertFalse(app.texts().toString(), app.texts().contains("笑到最后"));

        app.keys(4, "DPAD_DOWN");
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(MovieDetailActivity.class, "星河远航", "林远"));
    }

    @Test
    public void theFilterFindsAChannelsFilmsByLabel() {
        openSearch();
        app.keys("DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "搜索", "分类:", "电影", "电视剧", "类型:", "请选择检索条件"));
        // down to the categories' last, left to 电视剧
        app.keys("DPAD_DOWN", "DPAD_LEFT", "DPAD_LEFT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "都市微光", "青云志异", "长安旧事", "我们的小屋", "宫墙柳", "古装"));
        // down to the type row (全部, 都市, 古装): 古装
        app.keys("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(app.texts().toString(), app.host.pumpUntil(10000, () -> !app.texts().contains("都市微光")));
        assertTrue(app.texts().toString(), app.at(SearchActivity.class, "青云志异", "长安旧事", "宫墙柳"));
        assertFalse(app.texts().toString(), app.texts().contains("我们的小屋"));
    }
}
