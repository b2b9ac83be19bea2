/*
 * Chooses which detail screen to build for a Detail and logs the choice. Details whose stype is
 * not "1", null included, get DetailNormalView. Series details are split by template string into
 * DetailVarietyView, SeriesTempletView or SingleDetailsView.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.movie.Detail;

public class DetailViewFactory {

    public static BaseDetailView getIDetailView(Context ctx, Detail detail) {
        BaseDetailView view = null;
        if ("1".equals(detail.getStype())) {
            if ("7".equals(detail.getTemplate())) {
                LogUtil.d("getIDetailView " + "DetailVarietyView");
                view = new DetailVarietyView(ctx);
            } else if ("9".equals(detail.getTemplate())) {
                LogUtil.d("getIDetailView " + "DetailVarietyView2");
                view = new DetailVarietyView(ctx);
            } else if ("15".equals(detail.getTemplate())) {
                LogUtil.d("getIDetailView " + "SeriesTempletView");
                view = new SeriesTempletView(ctx);
            } else if ("0".equals(detail.getTemplate())) {
                LogUtil.d("getIDetailView " + "SingleDetailsView");
                view = new SingleDetailsView(ctx);
            } else if ("1".equals(detail.getTemplate())) {
                LogUtil.d("getIDetailView " + "SeriesTempletView2");
                view = new SeriesTempletView(ctx);
            } else {
                // unknown templates fall back to template "1"
                detail.setTemplate("1");
                // The rewrite changes the caller's Detail, so SeriesTempletView later reads
                // template "1" and uses its generic item mapping; a null template also ends up
                // here.
                LogUtil.d("getIDetailView " + "SeriesTempletView3");
                view = new SeriesTempletView(ctx);
            }
        } else {
            LogUtil.d("getIDetailView " + "DetailNormalView");
            view = new DetailNormalView(ctx);
        }
        return view;
    }

}
