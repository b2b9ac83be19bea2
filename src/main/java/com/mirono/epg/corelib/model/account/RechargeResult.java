package com.mirono.epg.corelib.model.account;

/** Reply to a recharge by card; the pay screen only keeps a field of it. */
public class RechargeResult {
}
