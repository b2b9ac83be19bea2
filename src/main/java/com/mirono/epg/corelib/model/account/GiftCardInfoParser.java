/*
 * Reads a gift-card operation reply from an XML pull stream into a GiftCardInfo that holds only
 * the status and resultdesc texts, which the getter returns after parse. The result is created on
 * the start-document event, so parse must begin at document start. Matching elements are taken at
 * any depth, and the last one wins.
 */
package com.mirono.epg.corelib.model.account;

import com.gntv.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class GiftCardInfoParser extends BaseParser {
    private GiftCardInfo giftCardInfo=null;
    
    public GiftCardInfo getGiftCardInfo() {
        return giftCardInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {

        int eventType = xpp.getEventType();
        String tag;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                giftCardInfo=new GiftCardInfo();
                break;
            case XmlPullParser.START_TAG:
                tag = xpp.getName();
                if("status".equals(tag)){
                    giftCardInfo.status = xpp.nextText();
                }else if("resultdesc".equals(tag)){
                    giftCardInfo.resultdesc = xpp.nextText();
                }
                break;
            case XmlPullParser.END_TAG:
                break;
            }
            eventType=xpp.next();
        }
    }

}
