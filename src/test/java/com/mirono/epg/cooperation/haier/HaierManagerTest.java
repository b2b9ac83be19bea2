package com.mirono.epg.cooperation.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirono.stubs.BackendServer;
import com.mirono.stubs.Stubs;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Haier desk's lists, from the back-end stand-in: the desk's host (a placeholder in the code) is
 * pointed at this machine by a setting, the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class HaierManagerTest {

    @After
    public void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void theDeskGivesItsRecommendedAndFavouriteFilmsAndNoneWhenItCantBeReached() {
        Stubs.startAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(BackendServer.PORT));
        assertEquals("[0, 0, 0]", showTypes(HaierManager.GetInstance().getRecommendMovies()));
        assertEquals("[1, 1]", showTypes(HaierManager.GetInstance().getFavoriteMovies()));

        System.setProperty("http.proxyPort", "1");
        assertNull(HaierManager.GetInstance().getFavoriteMovies());
    }

    private static String showTypes(List<WidgetFilm> films) {
        StringBuilder sb = new StringBuilder();
        for (WidgetFilm f : films) {
            sb.append(sb.length() == 0 ? "" : ", ").append(f.getShowType());
        }
        return "[" + sb + "]";
    }
}
