package com.mirono.epg.corelib.model.transscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.model.movie.MovieManager;
import com.mirono.stubs.BackendServer;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransScreenManagerTest {
    @Rule
    public SignedIn backEnd = new SignedIn();
    private final TransScreenManager trans = TransScreenManager.GetInstance();

    @Test
    public void aFavouriteIsAddedListedAndRemoved() {
        Film film = MovieManager.GetInstance().getDetailFromMid("1001", "8");
        assertFalse(trans.isFavorite("1001"));
        assertEquals("0", trans.addFavorite(film.getMid(), film.getFilmName(), film.getImgUrl()).getResultCode());
        assertTrue(trans.isFavorite("1001"));
        assertEquals("星河远航", trans.getFavoriteList(1, 10).getFilmList().get(0).getFilmName());
        assertEquals("0", trans.deleteFavorite(Collections.singletonList(film)).resultCode);
        assertFalse(trans.isFavorite("1001"));
        assertEquals(0, trans.getFavoriteList(1, 10).getFilmList().size());
    }

    @Test
    public void theHistoryKeepsEachFilmsLatestEpisodeAndForgetsWhatIsRemoved() {
        trans.addResume("2001", "3", 60, "长安旧事", "");
        trans.addResume("2001", "4", 70, "长安旧事", "");
        trans.addResume("1001", "1", 30, "星河远航", "");
        ResumeAndPageInfo history = trans.getResumeList(1, 10);
        assertEquals(2, history.getFilmList().size());
        assertEquals("1001", history.getFilmList().get(0).getMid());
        assertEquals("4", history.getFilmList().get(1).getSid());
        ResumePlay.ResumeInfo last = trans.getAllResumeInfo("2001").getResumeInfoList().get(0);
        assertEquals("4", last.getContentIndex());
        assertEquals("70", last.getPlayProgress());

        assertEquals("0", trans.deleteResume(Collections.singletonList(history.getFilmList().get(1))).getResultCode());
        assertEquals(1, trans.getResumeList(1, 10).getFilmList().size());
        assertEquals("0", trans.deleteAllResume().getResultCode());
        assertEquals(0, trans.getResumeList(1, 10).getFilmList().size());
    }

    @Test
    public void aResumePointTheServerCantTakeIsKeptOnTheBoxUntilSynced() throws Exception {
        BackendServer.setFailure(503);
        assertNull(trans.addResume("2002", "5", 120, "青云志异", ""));
        assertNull(trans.getResumeList(1, 10));
        assertEquals("120", trans.getAllResumeInfo("2002").getResumeInfoList().get(0).getPlayProgress());
        assertFalse(trans.checkSync());

        BackendServer.setFailure(0);
        assertTrue(trans.checkSync());
        assertEquals("5", trans.getResumeList(1, 10).getFilmList().get(0).getSid());
        assertTrue(DBManager.getInstance().getResumes(null).isEmpty());
    }
}
