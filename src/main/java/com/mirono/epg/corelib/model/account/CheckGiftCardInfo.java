package com.mirono.epg.corelib.model.account;

/**
 * The reply to the gift card check: status, whether a gift is there (resultstatus), description and hint.
 */
public class CheckGiftCardInfo {
    public String status;
    public String resultstatus;
    public String resultdesc;
    public String hint;
}
