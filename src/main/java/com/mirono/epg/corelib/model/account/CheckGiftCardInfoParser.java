/*
 * Reads a gift-card check reply from an XML pull stream into a CheckGiftCardInfo, which the getter
 * returns after parse. The result object is created on the start-document event, so the parser
 * must be at document start when parse is called. Each status, resultstatus, resultdesc or hint
 * element found at any depth fills the matching field, and a repeated element overwrites the
 * earlier value.
 */
package com.mirono.epg.corelib.model.account;

import com.gntv.tv.common.base.BaseParser;

import org.xmlpull.v1.XmlPullParser;

public class CheckGiftCardInfoParser extends BaseParser {
    private CheckGiftCardInfo checkGiftCardInfo=null;
    
    public CheckGiftCardInfo getCheckGiftCardInfo() {
        return checkGiftCardInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {

        int eventType = xpp.getEventType();
        String tag;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                checkGiftCardInfo=new CheckGiftCardInfo();
                break;
            case XmlPullParser.START_TAG:
                tag = xpp.getName();
                if("status".equals(tag)){
                    checkGiftCardInfo.status = xpp.nextText();
                }else if("resultstatus".equals(tag)){
                    checkGiftCardInfo.resultstatus = xpp.nextText();
                }else if("resultdesc".equals(tag)){
                    checkGiftCardInfo.resultdesc = xpp.nextText();
                }else if("hint".equals(tag)){
                    checkGiftCardInfo.hint = xpp.nextText();
                }
                break;
            case XmlPullParser.END_TAG:
                break;
            }
            // nextText has already moved to the element's end tag, so this call continues past it.
            eventType=xpp.next();
        }
    }

}
