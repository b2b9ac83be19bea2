package com.mirono.epg.corelib.model.account;

import java.util.List;

/**
 * The order state of a list of films: the reply's status, description and count, and one result per film.
 */
public class ProductsOrderList {
    private String status;
    private String resultdesc;
    private String count;
    private List<ProductsOrderResult> list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ProductsOrderResult> getList() {
        return list;
    }

    public void setList(List<ProductsOrderResult> list) {
        this.list = list;
    }
}
