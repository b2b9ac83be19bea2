package com.mirono.epg.corelib.model.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.FilmClassInfo;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.model.play.PlayManager;
import com.mirono.magictv.corelib.model.LiveManager;
import com.mirono.stubs.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    @Rule
    public SignedIn backEnd = new SignedIn();
    private final MovieManager movies = MovieManager.GetInstance();

    @Test
    public void aChannelsSubCategoryListsItsFilmsPageByPage() {
        FilmClass movie = find(NavigationManager.GetInstance().getMainCategoryList().getFilmList(), "电影");
        FilmClassInfo subs = NavigationManager.GetInstance().getCategoryListByUrl(movie.getChannelCode(), movie.getFilmClassUrl());
        FilmClass action = find(subs.getFilmList(), "动作");

        FilmAndPageInfo page1 = movies.getMovies(action.getChannelCode(), action.getFilmClassUrl(), 1, 3);
        FilmAndPageInfo page2 = movies.getMovies(action.getChannelCode(), action.getFilmClassUrl(), 2, 3);
        assertEquals("1", page1.getStatus());
        assertEquals(2, page1.getPageCount());
        assertEquals(4, page1.getAllFilmCount());
        assertEquals("[星河远航, 铁拳少年, 夜行者]", names(page1.getFilmList()));
        assertEquals(2, page2.getPageIndex());
        assertEquals("[追风]", names(page2.getFilmList()));
    }

    @Test
    public void searchByPinyinInitialsAndByTheChannelFilter() {
        assertEquals("[星河远航]", names(SearchManager.GetInstance().search("XH", 1, 10, SearchManager.SearchType.JianPin, "").getFilmList()));
        assertEquals("[星河远航, 笑到最后, 雪落无声, 小镇故事]",
                names(SearchManager.GetInstance().search("x", 1, 10, SearchManager.SearchType.JianPin, "").getFilmList()));
        assertEquals("[欢乐一家人, 笑到最后]", names(SearchManager.GetInstance()
                .searchMoviesInChannel("0", "", "中国", "喜剧", 1, 10, SearchManager.SortType.Hot).getFilmList()));
    }

    @Test
    public void aDetailGivesItsContentsAndASeriesItsFilms() {
        Detail drama = movies.getDetailFromMid("2003", "8");
        assertEquals("1", drama.getStatus());
        assertEquals("[3]", drama.getUnEnableList().toString());
        ContentInfo second = movies.getContentInfo(drama.getContentUrl(), "2");
        assertEquals("1", second.getStatus());
        assertEquals("2", second.getContent().getContentIndex());
        assertEquals("2003_2", second.getContent().getFid());
        assertEquals("0", movies.getContentInfo(drama.getContentUrl(), "3").getStatus());

        Detail show = movies.getDetailFromSrcUrl(movies.getDetailUrlFromMid("3001", "8"));
        assertEquals("1", show.getStype());
        FilmAndPageInfo episodes = movies.getFilmsOfTopic(show.getContentUrl(), 1, 2);
        assertEquals(3, episodes.getAllFilmCount());
        assertEquals("第1期", episodes.getFilmList().get(0).getMname());
        assertEquals("开场之夜", movies.getDetailFromSrcUrl(episodes.getFilmList().get(0).getSourceUrl()).getSubject());
    }

    @Test
    public void topicsRanksAndLiveChannels() {
        assertEquals("夏日动作片", movies.getTopicList(1, 10).getFilmList().get(0).getFilmClassName());
        FilmAndPageInfo topic = movies.getFilmsOfTopicFromID("t2", 1, 10);
        assertEquals("爱情小品", topic.getName());
        assertEquals(4, topic.getFilmList().size());
        assertEquals("[长安旧事, 青云志异]", names(movies.getTopRankDSJ(2)));
        assertEquals("电影轮播", LiveManager.GetInstance().getTodayProgramInfo("2").getAssortList().get(0).getChannelList().get(0).getTitle());
    }

    @Test
    public void aServerErrorGivesNull() throws Exception {
        FilmClass movie = NavigationManager.GetInstance().getMainCategoryList().getFilmList().get(0);
        FilmClass all = NavigationManager.GetInstance().getCategoryListByUrl(movie.getChannelCode(), movie.getFilmClassUrl()).getFilmList().get(0);
        BackendServer.setFailure(500);
        assertNull(movies.getMovies(all.getChannelCode(), all.getFilmClassUrl(), 1, 10));
        assertNull(movies.getDetailFromMid("1001", "8"));
        assertNull(movies.getTopRankFilm(5));
        assertNull(SearchManager.GetInstance().search("X", 1, 10, SearchManager.SearchType.JianPin, ""));
        assertNull(PlayManager.GetInstance().getPlayInfo("1001", "1001_1", "1", "movie", "1", "mirono"));
    }

    private static FilmClass find(List<FilmClass> list, String name) {
        for (FilmClass c : list) {
            if (name.equals(c.getFilmClassName())) {
                return c;
            }
        }
        throw new AssertionError(name);
    }

    private static String names(List<Film> films) {
        List<String> names = new ArrayList<>();
        for (Film f : films) {
            names.add(f.getFilmName());
        }
        return names.toString();
    }
}
