package com.mirono.epg.accountlib.myaccount;

/**
 * The package order screen the detail screen opens when the account has no package: the product
 * chooser started without a film, so that it lists the account-wide packages and pays the chosen
 * one (see ChooseActivity).
 */
public class OrderActivity extends ChooseActivity {
}
