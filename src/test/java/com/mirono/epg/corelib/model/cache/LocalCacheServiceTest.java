package com.mirono.epg.corelib.model.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.epg.corelib.model.navigation.FilmClass;
import com.mirono.epg.corelib.model.navigation.NavigationManager;
import com.mirono.epg.corelib.model.xml.XMLHelper;
import com.mirono.stubs.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheServiceTest {
    @Rule
    public SignedIn backEnd = new SignedIn();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalCacheService service;
    private FilmClass all;

    @Before
    public void loadChannels() throws Exception {
        XMLHelper.setRootPath(folder.getRoot().getPath());
        service = Robolectric.setupService(LocalCacheService.class);
        assertTrue(service.loadMainCate());
        assertTrue(service.loadRecommnd1());
        FilmClass movie = NavigationManager.GetInstance().getMainCategoryList().getFilmList().get(0);
        all = NavigationManager.GetInstance().getCategoryListByUrl(movie.getChannelCode(), movie.getFilmClassUrl()).getFilmList().get(0);
    }

    @After
    public void noProgramCache() {
        XMLHelper.setRootPath(null);
    }

    @Test
    public void aCategoryLoadedAheadOpensFromTheProgramCache() throws Exception {
        assertEquals(8, MovieManager.GetInstance().getRecommendMovies().size());
        loadAhead();
        BackendServer.setFailure(500);
        assertEquals("[1009, 1010, 1011, 1012]", mids(MovieManager.GetInstance().getMovies(all.getChannelCode(), all.getFilmClassUrl(), 3, 4)));
    }

    @Test
    public void aNewProgramSerialInTheCacheNoticeClearsTheProgramCache() throws Exception {
        loadAhead();
        service.checkCache();
        assertTrue(service.checkFilms(all.getChannelCode()));
        BackendServer.setProgramSerial("2");
        service.checkCache();
        assertFalse(service.checkFilms(all.getChannelCode()));
        assertTrue(LocalCacheManager.isNeedClear);
    }

    private void loadAhead() throws InterruptedException {
        assertFalse(service.checkFilms(all.getChannelCode()));
        service.loadFilms(all.getChannelCode(), all.getFilmClassUrl(), 3, 4);
        for (int i = 0; i < 100 && !service.checkFilms(all.getChannelCode()); i++) {
            Thread.sleep(50);
        }
        assertTrue(service.checkFilms(all.getChannelCode()));
    }

    private static String mids(com.mirono.epg.corelib.model.movie.FilmAndPageInfo info) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < info.getFilmList().size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(info.getFilmList().get(i).getMid());
        }
        return sb.append("]").toString();
    }
}
