package com.mirono.android.client.data.parser;

import android.content.Context;
import android.util.Xml;

import com.gntv.tv.common.base.BaseParser;
import com.mirono.android.client.data.constants.DataConstants;
import com.mirono.android.client.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an XML document into the model T named by the subclass (class XParser extends
 * ModelParser&lt;X&gt;). The document's root element is the model: each of its attributes and each
 * child element's text goes to the public String field of the same name (case aside); a child
 * element named after a List field adds one item to it, a String or a model read the same way
 * from that element. Elements that name no field are looked into, so wrapper elements may stand
 * between. Unknown attributes are skipped.
 */
public abstract class ModelParser<T> extends BaseParser {
	private static final String TAG = "ModelParser";

	@SuppressWarnings("unchecked")
	private final Class<T> type = (Class<T>) ((ParameterizedType) getClass()
			.getGenericSuperclass()).getActualTypeArguments()[0];
	private T model;

	/** The model served at the URL; null when it can't be fetched or read. */
	public T ParseUrl(String url, Context context) {
		try {
			setUrl(url);
			return model;
		} catch (Exception e) {
			Logger.error(TAG, url + ": " + e);
			return null;
		}
	}

	/** The model in the file; null when it can't be read. */
	public T ParseFile(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return read(in);
		} catch (Exception e) {
			Logger.error(TAG, file + ": " + e);
			return null;
		}
	}

	/** The model in the stream (left open); null for a null stream or a document not well-formed. */
	protected T read(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			parse(newParser(in));
			return model;
		} catch (Exception e) {
			Logger.error(TAG, type.getSimpleName() + ": " + e);
			return null;
		}
	}

	/** As read, but an empty model (all fields unset) where read gives null. */
	protected T readOrEmpty(InputStream in) {
		T t = read(in);
		return t != null ? t : newInstance(type);
	}

	protected static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(in, DataConstants.ENCODING);
		return xpp;
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		model = null;
		int event = xpp.getEventType();
		while (event != XmlPullParser.START_TAG) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no root element");
			}
			event = xpp.next();
		}
		T t = newInstance(type);
		fill(t, xpp);
		model = t;
	}

	/** The field a tag or attribute is read into; the same name by default. */
	protected String fieldName(String name) {
		return name;
	}

	/** Reads the element the parser stands on (START_TAG) into target, up to its END_TAG. */
	protected void fill(Object target, XmlPullParser xpp) throws Exception {
		for (int i = 0; i < xpp.getAttributeCount(); i++) {
			Field field = field(target, xpp.getAttributeName(i));
			if (field != null && field.getType() == String.class) {
				field.set(target, xpp.getAttributeValue(i));
			}
		}
		int depth = xpp.getDepth();
		int event;
		while ((event = xpp.next()) != XmlPullParser.END_TAG || xpp.getDepth() > depth) {
			if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
			Field field = event == XmlPullParser.START_TAG ? field(target, xpp.getName()) : null;
			if (field == null) {
				continue;
			}
			if (field.getType() == String.class) {
				field.set(target, xpp.nextText());
			} else if (List.class.isAssignableFrom(field.getType())) {
				Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType())
						.getActualTypeArguments()[0];
				Object item;
				if (itemType == String.class) {
					item = xpp.nextText();
				} else {
					item = newInstance(itemType);
					fill(item, xpp);
				}
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) field.get(target);
				list.add(item);
			}
		}
	}

	private Field field(Object target, String name) {
		String wanted = fieldName(name);
		for (Field field : target.getClass().getFields()) {
			if (field.getName().equalsIgnoreCase(wanted)) {
				return field;
			}
		}
		return null;
	}

	private static <M> M newInstance(Class<M> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
