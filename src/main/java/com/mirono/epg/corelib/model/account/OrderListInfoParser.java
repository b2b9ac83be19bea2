/*
 * Turns an account order-list XML reply into an OrderListInfo whose order list holds one OrderInfo
 * per orderlist element. A flag set between an orderlist start tag and its end tag sends child
 * element texts either to the current OrderInfo or to the response-level fields. The response
 * start tag must come first, because it creates both the result and the list that the response end
 * tag attaches.
 */
package com.mirono.epg.corelib.model.account;

import com.gntv.tv.common.base.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class OrderListInfoParser extends BaseParser {
    /**
     * Built on the response start tag, so it stays null if the reply has no response element.
     */
    private OrderListInfo orderListInfo=null;
    private List<OrderInfo> orderList=null;
    /**
     * Order currently being filled: it is replaced at each orderlist start tag and appended to the
     * list at its end tag.
     */
    private OrderInfo order=null;
    
    public OrderListInfo getOrderListInfo() {
        return orderListInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {

        int eventType = xpp.getEventType();
        String tag;
        // True while inside an orderlist element, so a tag name used in both places, such as spid,
        // lands in the order rather than in the response fields.
        boolean isorderlist=false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                if("response".equals(xpp.getName())){
                    orderListInfo=new OrderListInfo();
                    orderList=new ArrayList<OrderInfo>();
                }
                tag = xpp.getName();
                if("orderlist".equals(xpp.getName())){
                    isorderlist=true;
                    order=new OrderInfo();
                    // The count attribute sits on each orderlist element, so when there are
                    // several, the result keeps the last one's value.
                    int size = xpp.getAttributeCount();
                    for (int i = 0; i < size; i++) {

                        if ("count".equals(xpp.getAttributeName(i))) {
                            orderListInfo.setCount(xpp.getAttributeValue(i));
                        }
                    }
                }
                
                // The orderlist start tag itself matches none of these names, so only its children
                // reach the setters, and nextText consumes each child's text and end tag.
                if(isorderlist){
                    if("pid".equals(tag)){
                        order.setPid(xpp.nextText());
                    }else if("spid".equals(tag)){
                        order.setSpid(xpp.nextText());
                    }else if("name".equals(tag)){
                        order.setName(xpp.nextText());
                    }else if("oemtype".equals(tag)){
                        order.setOemtype(xpp.nextText());
                    }else if("note".equals(tag)){
                        order.setNote(xpp.nextText());
                    }else if("mtype".equals(tag)){
                        order.setMtype(xpp.nextText());
                    }else if("fee".equals(tag)){
                        order.setFee(xpp.nextText());
                    }else if("feetype".equals(tag)){
                        order.setFeetype(xpp.nextText());
                    }else if("usefullife".equals(tag)){
                        order.setUsefullife(xpp.nextText());
                    }else if("starttime".equals(tag)){
                        order.setStarttime(xpp.nextText());
                    }else if("stoptime".equals(tag)){
                        order.setStoptime(xpp.nextText());
                    }else if("servicestatus".equals(tag)){
                        order.setServicestatus(xpp.nextText());
                    }
                }
                // Outside an orderlist, the same dispatch fills response-level fields such as
                // balance and mobile.
                if(!isorderlist){
                    if("respsequenceno".equals(tag)){
                        orderListInfo.setRespsequenceno(xpp.nextText());
                    }else if("status".equals(tag)){
                        orderListInfo.setStatus(xpp.nextText());
                    }else if("resultdesc".equals(tag)){
                        orderListInfo.setResultdesc(xpp.nextText());
                    }else if("uid".equals(tag)){
                        orderListInfo.setUid(xpp.nextText());
                    }else if("hid".equals(tag)){
                        orderListInfo.setHid(xpp.nextText());
                    }else if("spid".equals(tag)){
                        orderListInfo.setSpid(xpp.nextText());
                    }else if("balance".equals(tag)){
                        orderListInfo.setBalance(xpp.nextText());
                    }else if("password".equals(tag)){
                        orderListInfo.setPassword(xpp.nextText());
                    }else if("mobile".equals(tag)){
                        orderListInfo.setMobile(xpp.nextText());
                    }
                }
                
                break;
            case XmlPullParser.END_TAG:
                // Closing an orderlist leaves order mode and stores the order. The next orderlist
                // start creates a fresh object, so stored entries are not overwritten.
                if("orderlist".equals(xpp.getName())){
                    isorderlist=false;
                    orderList.add(order);
                    break;
                }
                // The list is set on the result only when response closes, so a reply cut off
                // before that point leaves it unset.
                if("response".equals(xpp.getName())){
                    orderListInfo.setOrderList(orderList);
                    break;
                }
                break;
            }

            eventType = xpp.next();
        }
    }
}
