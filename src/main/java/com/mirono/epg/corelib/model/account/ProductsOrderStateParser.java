/*
 * Parses a reply that lists orderable on-demand products into a ProductsOrderList whose list holds
 * one ProductsOrderResult per film element. The start-document event creates both the list holder
 * and its backing list, so parse must begin at document start. Tag and attribute names are
 * compared without regard to case. The top-level status, resultdesc and count come from element
 * text, while each film's fields come from its attributes.
 */
package com.mirono.epg.corelib.model.account;

import com.gntv.tv.common.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * <p>
 * Description:可点播产品订购结果列表解析
 * </p>
 * 
 */
public class ProductsOrderStateParser extends BaseParser {
    /**
     * Film being built, non-null only between a film start tag and its end tag.
     */
    private ProductsOrderResult mProductsOrderResult = null;
    private ProductsOrderList mProductsOrderList = null;
    /**
     * Attached to mProductsOrderList at document start, so films added here show up in the holder
     * without a further set call.
     */
    private List<ProductsOrderResult> mlist = null;

    public List<ProductsOrderResult> getMlist() {
        return mlist;
    }

    public ProductsOrderList getmProductsOrderList() {
        return mProductsOrderList;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {

        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {

            switch (eventType) {
            case XmlPullParser.START_TAG:
                String tag = xpp.getName();
                // The response and filmlist start tags carry nothing to read, so these branches do
                // nothing and parsing moves on to the next event.
                if ("response".equals(tag)) {

                } else if ("status".equalsIgnoreCase(tag)) {
                    mProductsOrderList.setStatus(xpp.nextText());

                } else if ("resultdesc".equalsIgnoreCase(tag)) {

                    mProductsOrderList.setResultdesc(xpp.nextText());

                } else if ("filmlist".equalsIgnoreCase(tag)) {

                } else if ("count".equalsIgnoreCase(tag)) {

                    mProductsOrderList.setCount(xpp.nextText());

                } else if ("film".equalsIgnoreCase(tag)) {
                    mProductsOrderResult = new ProductsOrderResult();

                    // Attributes are matched by name, not by position, and unknown names are
                    // skipped. For example, mid="7" fee="2" sets only mid and fee.
                    int size = xpp.getAttributeCount();
                    for (int i = 0; i < size; i++) {
                        if ("mid".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setMid(xpp.getAttributeValue(i));
                        } else if ("pid".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setPid(xpp.getAttributeValue(i));
                        } else if ("ptype".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setPtype(xpp.getAttributeValue(i));
                        } else if ("fee".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setFee(xpp.getAttributeValue(i));
                        } else if ("costfee".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setCostfee(xpp.getAttributeValue(i));
                        } else if ("isorder".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setIsorder(xpp.getAttributeValue(i));
                        } else if ("name".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setName(xpp.getAttributeValue(i));
                        }
                        else if ("usefullife".equalsIgnoreCase(xpp.getAttributeName(i))) {
                            mProductsOrderResult.setUsefullife(xpp.getAttributeValue(i));
                        }

                    }
                }
                break;
            case XmlPullParser.START_DOCUMENT:
                mProductsOrderList = new ProductsOrderList();
                mlist = new ArrayList<ProductsOrderResult>();
                mProductsOrderList.setList(mlist);
                break;
            case XmlPullParser.END_DOCUMENT:

                break;
            case XmlPullParser.END_TAG:
                // Because of the null check, an end tag for a film that was never started adds
                // nothing. Resetting to null keeps one film from being added twice.
                if ("film".equalsIgnoreCase(xpp.getName()) && mProductsOrderResult != null) {
                    mlist.add(mProductsOrderResult);
                    mProductsOrderResult = null;
                } else if ("filmlist".equalsIgnoreCase(xpp.getName()) && mlist != null) {
                    mProductsOrderList.setList(mlist);
                }
                break;
            default:
                break;
            }
            eventType = xpp.next();
        }
    }

}
