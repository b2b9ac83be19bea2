/*
 * Loads movie lists in two fetches. The first fetch gets a widget catalogue from a fixed URL and
 * takes the list URL of the first widget. The second fetch downloads that film list and keeps only
 * entries with a given showType: "0" for recommended and "1" for favorites. Either method returns
 * null when a request fails or no widget is found, and an empty list when the second fetch
 * succeeds but nothing matches. The instance is created lazily on the first GetInstance call.
 */
package com.mirono.epg.cooperation.haier;

import com.gntv.tv.common.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class HaierManager {
	private static HaierManager instance = null;
	private final String URL = "http://api.desk.example/b2c/desk/service.php?deskcode=haier";
	private HaierManager(){}
	public static HaierManager GetInstance(){
		if(instance == null){
			instance = new HaierManager();
		}
				
		return instance;
	}
	
	public List<WidgetFilm> getRecommendMovies(){
		StringBuffer buffer = new StringBuffer();
		if(NetUtil.connectServer(URL, buffer)){
			String httpMessage = buffer.toString();
			WidgetParser widgetParser = new WidgetParser();
			widgetParser.setHttpMessage(httpMessage);
			widgetParser.parse();
			ArrayList<Widget> widgets = widgetParser.getWidgetList();
			if(widgets != null && widgets.size() > 0){
				// Only the first widget's list is used; any further widgets are ignored.
				String listUrl = widgets.get(0).getListUrl();
				StringBuffer buffer1 = new StringBuffer();
				if(NetUtil.connectServer(listUrl, buffer1)){
					httpMessage = buffer1.toString();
					WidgetFilmParser filmParser = new WidgetFilmParser(httpMessage);
					filmParser.parser();
					List<WidgetFilm> films = filmParser.getList();
					ArrayList<WidgetFilm> list = new ArrayList<WidgetFilm>();
					if(films != null && films.size() > 0){
						for(int i=0; i<films.size(); i++){
							// Comparing against the constant excludes films with a null showType
							// instead of throwing.
							if("0".equals(films.get(i).getShowType())){
								list.add(films.get(i));
							}
						}
					}
					// An empty list here means the list was fetched but held no matches, which
					// differs from the null returned for network or catalogue failure.
					return list;
				}
			}
		}
		return null;
	}

	public List<WidgetFilm> getFavoriteMovies(){
		StringBuffer buffer = new StringBuffer();
		if(NetUtil.connectServer(URL, buffer)){
			String httpMessage = buffer.toString();
			WidgetParser widgetParser = new WidgetParser();
			widgetParser.setHttpMessage(httpMessage);
			widgetParser.parse();
			ArrayList<Widget> widgets = widgetParser.getWidgetList();
			if(widgets != null && widgets.size() > 0){
				String listUrl = widgets.get(0).getListUrl();
				StringBuffer buffer1 = new StringBuffer();
				if(NetUtil.connectServer(listUrl, buffer1)){
					httpMessage = buffer1.toString();
					WidgetFilmParser filmParser = new WidgetFilmParser(httpMessage);
					filmParser.parser();
					List<WidgetFilm> films = filmParser.getList();
					ArrayList<WidgetFilm> list = new ArrayList<WidgetFilm>();
					if(films != null && films.size() > 0){
						for(int i=0; i<films.size(); i++){
							// Same pipeline as getRecommendMovies; the only difference is that it
							// keeps showType "1".
							if("1".equals(films.get(i).getShowType())){
								list.add(films.get(i));
							}
						}
					}					
					return list;
				}
			}
		}
		return null;		
	}
	
}
