package com.mirono.epg.view.movies.detail;

import static org.junit.Assert.assertEquals;

import com.mirono.epg.corelib.model.SignedIn;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.MovieManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailViewFactoryTest {
    @Rule
    public SignedIn backEnd = new SignedIn();

    @Test
    public void aSeriesIsLaidOutByItsTemplateAndAnUnknownTemplateCountsAsOne() {
        assertEquals(DetailNormalView.class, layoutOf(detail("1001")));
        assertEquals(DetailNormalView.class, layoutOf(detail("2001")));
        assertEquals(DetailVarietyView.class, layoutOf(detail("3001")));
        assertEquals(DetailVarietyView.class, layoutOf(detail("3002")));
        assertEquals(SeriesTempletView.class, layoutOf(detail("5001")));
        assertEquals(SeriesTempletView.class, layoutOf(detail("5002")));
        assertEquals(SingleDetailsView.class, layoutOf(detail("5003")));

        Detail unknown = detail("5002");
        unknown.setTemplate("3");
        assertEquals(SeriesTempletView.class, layoutOf(unknown));
        assertEquals("1", unknown.getTemplate());
    }

    private static Detail detail(String mid) {
        return MovieManager.GetInstance().getDetailFromMid(mid, "8");
    }

    private static Class<?> layoutOf(Detail detail) {
        return DetailViewFactory.getIDetailView(RuntimeEnvironment.getApplication(), detail).getClass();
    }
}
