/*
 * Movie detail page built in code as a vertical stack of three weighted rows: a DetailView panel,
 * a divider row with a section title, and a horizontally scrolling list of related films. The
 * divider row and the list start invisible. setDetail fills the panel, chooses the title and
 * initial focus, and reveals the divider. setListData(List) fills and reveals the list. Most other
 * overrides forward their value or listener to the DetailView panel.
 */
package com.mirono.epg.view.movies.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirono.epg.Config;
import com.mirono.epg.R;
import com.mirono.epg.common.ConvertUtil;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.epg.corelib.ui.common.EpgColor;
import com.mirono.epg.corelib.ui.common.EpgFontManager;
import com.mirono.epg.corelib.ui.view.DetailView;
import com.mirono.epg.corelib.ui.view.MovieViewListener;
import com.mirono.epg.corelib.ui.view.SingleLineScrollMovieView;
import com.mirono.statistics.useraction.ActionInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailNormalView extends BaseDetailView {

    private DetailView detailView = null;
    private SingleLineScrollMovieView singleLineScrollMovieView = null;
    private RelativeLayout midLine = null;
    private TextView title = null;

    private boolean isSeries = false;
    private boolean isShowDownload = false;

    /**
     * Padding in pixels, applied equally to all four sides of the stack.
     */
    private final int padding = 20;

    public DetailNormalView(Context context) {
        super(context);
        init();
    }

    public DetailNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailNormalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(padding, padding, padding, padding);
        initUp();
        initMiddle();
        initDown();
    }

    private void initUp() {
        // Each row has height 0 and a weight, and the weights sum to 1080. The vertical space is
        // split in proportion: this panel gets 625/1080 (about 58%), the divider row 75/1080 and
        // the list 380/1080.
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 625);
        detailView = new DetailView(getContext());
        detailView.setLayoutParams(params);
        addView(detailView);
    }

    private void initMiddle() {
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 75);
        midLine = new RelativeLayout(getContext());
        midLine.setLayoutParams(params);
        addView(midLine);

        // init mid line.
        RelativeLayout.LayoutParams params_view = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                1);
        params_view.addRule(RelativeLayout.CENTER_VERTICAL);
        View view = new View(getContext());
        view.setLayoutParams(params_view);
        view.setBackgroundResource(R.drawable.cs_uicore_bg_line);
        midLine.addView(view);

        // init title.
        RelativeLayout.LayoutParams params_title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params_view.addRule(RelativeLayout.CENTER_VERTICAL);
        title = new TextView(getContext());
        title.setLayoutParams(params_title);
        title.setTextSize(EpgFontManager.GetInstance().getContentSize());
        title.setShadowLayer(1, 2, 2, EpgColor.textShadowLayer);
        title.setTextColor(EpgColor.buttonTextColorFocused);
        midLine.addView(title);

        // Hidden until setDetail has set the title text, so an empty divider row never shows.
        midLine.setVisibility(View.INVISIBLE);
    }

    private void initDown() {
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 380);
        singleLineScrollMovieView = new SingleLineScrollMovieView(getContext());
        singleLineScrollMovieView.setLayoutParams(params);
        // Hidden until setListData supplies related films.
        singleLineScrollMovieView.setVisibility(View.INVISIBLE);
        addView(singleLineScrollMovieView);
    }

    @Override
    public void execGc() {
    }

    @Override
    public void setDetail(Detail movieDetail) {
        // The type is passed to the panel first, then the text fields; the year/area string also
        // depends on the same mType.
        setMType(movieDetail.getMType());
        detailView.setFilmName(movieDetail.getFilmName());
        detailView.setYearMinsAreaType(getYearMinsAreaTypeContent(movieDetail, movieDetail.getMType()));
        detailView.setDirector(movieDetail.getDirector());
        detailView.setActor(movieDetail.getActor());
        detailView.setIntroduce(movieDetail.getIntroduction());
        detailView.setPoster(movieDetail.getImgUrlB());

        // A detail counts as a series only when stype is exactly "1".
        if ("1".equals(movieDetail.getStype())) {
            isSeries = true;
        }
        // Download is offered only when the config does not mark download as unsupported ("1") and
        // the detail itself is flagged downloadable ("1").
        if (!"1".equals(Config.GetInstance().getNotSupportDownload())
                && "1".equals(movieDetail.getIsdownload())) {
            isShowDownload = true;
        }

        detailView.setIsSeries(isSeries);

        // Series of type "9" or "7" get the selection title and other series get the series title.
        // Non-series details get the recommend title.
        if (isSeries) {
            if (!"9".equals(movieDetail.getMType()) && !"7".equals(movieDetail.getMType())) {
                title.setText(R.string.movie_detail_singletitle_series);
            } else {
                title.setText(R.string.movie_detail_singletitle_selection);
            }
        } else {
            title.setText(R.string.movie_detail_singletitle_recommend);
        }

        // Initial focus goes to the collect button for series and to the play button otherwise.
        if (isSeries) {
            detailView.setCollectFocus();
        } else {
            detailView.setPlayFocus();
        }

        midLine.setVisibility(View.VISIBLE);
    }

    /**
     * Only the listed type codes are passed on to the panel, and "25" is passed on as "30". Any
     * other code, including null, reaches the panel as an empty string.
     */
    private void setMType(String mType) {
        String mtype = "";
        if ("9".equals(mType)) {
            mtype = "9";
        } else if ("7".equals(mType)) {
            mtype = "7";
        } else if ("1".equals(mType)) {
            mtype = "1";
        } else if ("6".equals(mType)) {
            mtype = "6";
        } else if ("10".equals(mType)) {
            mtype = "10";
        } else if("24".equals(mType)){
			mtype = "24";
		}else if("25".equals(mType)){
			mtype = "30";
		}
        detailView.setData(mtype);
    }

    /**
     * Builds "year/area" plus a suffix chosen by type. Types "1", "6" and "8" add the episode
     * count, so year 2010 and area A with a count of 30 give "2010/A/共30集". Type "24" adds
     * nothing. Every other type adds the running time, for example "2010/A/90分钟".
     */
    private String getYearMinsAreaTypeContent(Detail movieDetail, String mType) {
        StringBuilder yearMinsAreaType = new StringBuilder();
        yearMinsAreaType.append(movieDetail.getYear()).append("/").append(movieDetail.getArea());
        if("1".equals(mType)){
            yearMinsAreaType.append("/").append("共").append(movieDetail.getContentTrueCount()).append("集");
        }else if("6".equals(mType)){
            yearMinsAreaType.append("/").append("共").append(movieDetail.getContentTrueCount()).append("集");
        }else if("8".equals(mType)){
            yearMinsAreaType.append("/").append("共").append(movieDetail.getContentTrueCount()).append("集");
        }else if("24".equals(mType)){
			
		}else{
			yearMinsAreaType.append("/").append(movieDetail.getLongTime()).append("分钟");
		}
        String yearMinsAreaTypeStr = yearMinsAreaType.toString();
        // For the cctvzq OEM the line is blanked when isSeries is already true at the time of the
        // call.
        if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.cctvzq && isSeries) {
            yearMinsAreaTypeStr = "";
        }
        return yearMinsAreaTypeStr;
    }

    @Override
    public void setIsCollection(boolean isCollectioned) {
        detailView.setIsCollectioned(isCollectioned);
    }

    @Override
    public void setPrice(String costFee, String fee) {
        detailView.setPrice(costFee, fee);
    }

    @Override
    public void setOrderDescription(String description) {
        String s = description;
        // For the cctvzq OEM every "影片" in the text is replaced with "内容". On this path
        // description must be non-null, because replaceAll is called on it.
        if (Config.OemType.getOemType(Config.GetInstance().getOemType()) == Config.OemType.cctvzq) {
            s = description.replaceAll("影片", "内容");
        }
        detailView.setOrder(s);
    }

    @Override
    public void setIsResume(boolean isResume) {
        detailView.setIsResume(isResume);
    }

    @Override
    public void setDownLoadStatus(final int status) {
        detailView.setDownLoadStatus(status);
    }

    @Override
    public void downLoad(int status) {
    }

    @Override
    public void setListData(List<Film> data, int currentPage, int totalPagers) {
    }

    @Override
    public void setShowBuy(boolean isBuy) {
        detailView.setShowBuy(isBuy);
    }

    @Override
    public void setIsPreview(boolean isPreview) {
        detailView.setIsPreview(isPreview);
    }

    @Override
    public void refreshFreeTag(int locationid) {
    }

    /**
     * Unlike the other listeners, this one goes to the related-film list rather than the detail
     * panel.
     */
    @Override
    public void setMovieViewListener(MovieViewListener listener) {
        singleLineScrollMovieView.setMovieViewListener(listener);
    }

    @Override
    public void setListData(List<Film> data) {
        // data must be non-null. One report entry is built per film, in list order, so entry i
        // carries the film's mid and position "i" and matches item i in the list.
        int len = data.size();
        List<ActionInfo.Epg> infos = new ArrayList<ActionInfo.Epg>();
        for (int i = 0; i < len; i++) {
            ActionInfo.Epg info = new ActionInfo.Epg();
            info.setFocusid(data.get(i).getMid());
            info.setPosition(String.valueOf(i));
            info.setModuletype("relatedMovies");
            info.setPagetype("detail");
            infos.add(info);
        }
        // The report infos are set before the data, then the list is made visible.
        singleLineScrollMovieView.setUserActionReportInfos(infos);
        singleLineScrollMovieView.setData(ConvertUtil.changeFilmListToItemList(data, false));
        singleLineScrollMovieView.setVisibility(View.VISIBLE);
    }

    /**
     * Download, collection, buy, play and selection listeners are all forwarded unchanged to the
     * detail panel.
     */
    @Override
    public void setDownloadListener(DetailView.MovieDetailViewDownloadListener listener) {
        detailView.setMovieDetailViewDownloadListener(listener);
    }

    @Override
    public void setCollectionListener(DetailView.MovieDetailViewCollectionListener listener) {
        detailView.setMovieDetailViewCollectionListener(listener);
    }

    @Override
    public void setIsTV(boolean isTV) {
        detailView.setIsTV(isTV);
    }

    @Override
    public void setBuyListener(DetailView.MovieDetailViewBuyListener listener) {
        detailView.setMovieDetailViewBuyListener(listener);
    }

    @Override
    public void setPlayListener(DetailView.MovieDetailViewPlayListener listener) {
        detailView.setMovieDetailViewPlayListener(listener);
    }

    @Override
    public void setSelectionListener(DetailView.MovieDetailViewSelectionListener listener) {
        detailView.setMovieDetailViewSelectionListener(listener);
    }
}
