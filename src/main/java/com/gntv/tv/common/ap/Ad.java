package com.gntv.tv.common.ap;

/**
 * An ad of the common library; the app only holds a field of this type.
 */
public class Ad {
}
