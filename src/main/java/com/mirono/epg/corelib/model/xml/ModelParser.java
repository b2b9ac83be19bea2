package com.mirono.epg.corelib.model.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.gntv.tv.common.ap.AuthManager;
import com.gntv.tv.common.ap.UrlList;
import com.gntv.tv.common.base.BaseParser;
import com.gntv.tv.common.utils.LogUtil;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a back-end reply into a model whose fields are named after the reply's elements: the root
 * element is the model, a child element fills the field of its name (String, int, enum, a nested
 * model, or a List whose items are the child's own children). Unknown elements are skipped.
 */
public class ModelParser<T> extends BaseParser {
	private final Class<T> type;
	private T result;

	public ModelParser(Class<T> type) {
		this.type = type;
	}

	public T getResult() {
		return result;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		while (xpp.next() != XmlPullParser.START_TAG) {
			if (xpp.getEventType() == XmlPullParser.END_DOCUMENT) {
				return;
			}
		}
		result = read(xpp, type);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <X> X read(XmlPullParser xpp, Class<X> c) throws Exception {
		java.lang.reflect.Constructor<X> ctor = c.getDeclaredConstructor();
		ctor.setAccessible(true);
		X obj = ctor.newInstance();
		while (xpp.next() != XmlPullParser.END_TAG) {
			if (xpp.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			Field f = field(c, xpp.getName());
			Class<?> t = f == null ? null : f.getType();
			if (t == null) {
				skip(xpp);
			} else if (t == String.class) {
				f.set(obj, xpp.nextText());
			} else if (t == int.class) {
				String s = xpp.nextText().trim();
				f.setInt(obj, s.length() == 0 ? 0 : Integer.parseInt(s));
			} else if (t.isEnum()) {
				f.set(obj, Enum.valueOf((Class<Enum>) t, xpp.nextText().trim()));
			} else if (t == List.class) {
				Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
				List list = new ArrayList();
				while (xpp.nextTag() == XmlPullParser.START_TAG) {
					list.add(item == String.class ? xpp.nextText() : read(xpp, item));
				}
				f.set(obj, list);
			} else {
				f.set(obj, read(xpp, t));
			}
		}
		return obj;
	}

	private static Field field(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static void skip(XmlPullParser xpp) throws Exception {
		for (int depth = 1; depth > 0;) {
			int e = xpp.next();
			if (e == XmlPullParser.START_TAG) {
				depth++;
			} else if (e == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}

	/** Fetches url and reads its reply into a T; null when the URL is missing or anything fails. */
	public static <T> T load(String url, Class<T> type) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		ModelParser<T> parser = new ModelParser<T>(type);
		try {
			parser.setUrl(url);
			return parser.getResult();
		} catch (Exception e) {
			LogUtil.e("ModelParser-->" + url + "-->" + e);
			return null;
		}
	}

	/** Reads a reply already held as text; null when it is not one. */
	public static <T> T parse(String xml, Class<T> type) {
		ModelParser<T> parser = new ModelParser<T>(type);
		try {
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(new StringReader(xml));
			parser.parse(xpp);
			return parser.getResult();
		} catch (Exception e) {
			LogUtil.e("ModelParser-->parse-->" + e);
			return null;
		}
	}

	/** The URL list's entry chosen by name, or null before sign-in. */
	public static String url(java.util.function.Function<UrlList, String> entry) {
		UrlList list = AuthManager.GetInstance().getUrlList();
		return list == null ? null : entry.apply(list);
	}

	/** base with the pairs name, value appended as query parameters (null values left out). */
	public static String query(String base, String... pairs) {
		if (TextUtils.isEmpty(base)) {
			return null;
		}
		StringBuilder sb = new StringBuilder(base);
		char sep = base.indexOf('?') < 0 ? '?' : '&';
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			if (pairs[i + 1] == null) {
				continue;
			}
			try {
				sb.append(sep).append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			sep = '&';
		}
		return sb.toString();
	}

	/** The signed-in user's id, or null. */
	public static String uid() {
		return AuthManager.GetInstance().getUser() == null ? null : AuthManager.GetInstance().getUser().getUid();
	}
}
