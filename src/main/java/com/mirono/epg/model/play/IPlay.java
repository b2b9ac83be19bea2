package com.mirono.epg.model.play;

import android.app.Activity;

import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.movie.Content;
import com.mirono.epg.corelib.model.movie.Detail;
import com.mirono.epg.corelib.model.movie.Film;
import com.mirono.playerlib.view.PlayItem;
import com.mirono.playerlib.view.MironoVideoView;

import java.util.List;

/**
 * Player contract driven by PlayHelper. The play overloads cover a single film with its detail, a
 * series described by URLs, and a list of films.
 */
public interface IPlay {
	public final static int START_VIDEOPLAYER_REQUEST = 333;
	/**
	 * PALY_FILM_TYPE_SINGLE and PALY_FILM_TYPE_MULTI are the values returned by getPlayFilmType.
	 */
	public static final int PALY_FILM_TYPE_SINGLE = 0;
	public static final int PALY_FILM_TYPE_MULTI = 1;

	/**
	 * 播放动作 该方法是根据传入的playtime参数确定播放的位移
	 * 
	 * @param activity
	 * 
	 * @param playTime
	 *            播放时间
	 * 
	 * @param detail
	 *            影片详情
	 * @param content
	 *            内容信息
	 * @param product
	 *            资源信息
	 */
	public void play(Activity activity, int playTime, Detail detail,
			Content content, Product product);

	
	/**
	 * Series playback. index is a position among totalFilmSize entries, and playTime is the resume
	 * offset PlayHelper found, or 0 when there is none.
	 */
	public void play(Activity activity, String mid, String filmName, String detailSourceUrl, String filmIntro, String filmListUrl, int totalFilmSize, int index, int playTime); 
	
	/**
	 * 播放动作 播放影片列表中的影片
	 * 
	 * @param activity
	 * 
	 * @param filmList
	 *            影片列表
	 * @param index
	 *            播放位置
	 */
	public void play(Activity activity, List<Film> filmList, int index);

	/**
	 * 获取播放器正在播放的影片在影片列表中的索引
	 * 
	 * @return int
	 */
	public int getPlayIndex();

	/**
	 * 获取总的影片数目
	 * 
	 * @return int
	 */
	public int getTotalCount();

	/**
	 * 获取播放器当前正在播放的影片信息
	 * 
	 * @return PlayItem
	 */
	public PlayItem getPlayingItem();

	/**
	 * 播放器当前是否正在播放
	 * 
	 * @return boolean
	 */
	public boolean isPlaying();

	/**
	 * 获取当前播放器播放的影片类型
	 * 
	 * @return int
	 */
	public int getPlayFilmType();

	/**
	 * 设置播放器实例
	 * 
	 * @param mediaPlayer
	 */
	public void setMediaPlayer(MironoVideoView mediaPlayer);

	/**
	 * 设置播放所需数据
	 * 
	 * @param playTime
	 * @param detail
	 * @param content
	 * @param product
	 */
	public void setPlayData(int playTime, Detail detail, Content content,
			Product product);

	/**
	 * 设置播放所需数据
	 * 
	 * @param filmNames
	 * @param filmUrls
	 * @param filmIntros
	 * @param index
	 */
	public void setPlayData(List<String> filmNames, List<String> filmUrls,
			List<String> filmIntros, int index);

	/**
	 * 获取播放状态的列表
	 * 
	 * @return List<PlayItem>
	 */
	public List<PlayItem> getPlayItems();

	/**
	 * 打开播放器的动作
	 * 
	 * @param activity
	 */
	public void onActivityCreate(Activity activity);

	/**
	 * 结束播放器的动作
	 * 
	 * @param activity
	 */
	public void onActivityDestroy(Activity activity);

	/**
	 * Lifecycle hooks that the hosting activity forwards to the player.
	 */
	public void onActivityPause(Activity activity);

	public void onActivityResume(Activity activity);

	public void onActivityStart(Activity activity);

	public void onActivityStop(Activity activity);

}
