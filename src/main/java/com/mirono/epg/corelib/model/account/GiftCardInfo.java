package com.mirono.epg.corelib.model.account;

/**
 * The reply to claiming the gift card: status and its description.
 */
public class GiftCardInfo {
    public String status;
    public String resultdesc;
}
