/*
 * Records one action on an owned wine, adding the source and target cellar names, raw cost text,
 * an operated count and a creation time taken when the object is built.
 */
package com.miraro.cellwine.model.firebase;

import java.util.Date;

@SuppressWarnings("unused")
public class Operation extends MyWine {
    public String action;
    public String mywinekey;
    public String fromcellarname;
    public String tocellarname;
    public String cellar_name;
    public Long createdat = new Date().getTime();
    public String cost_raw;
    public String note;
    public Integer operatedcount;
    private MyWine member_wine;

    /**
     * Copies the catalog fields first, then vintage and size; the other holding fields, such as
     * bottle and cost, stay unset.
     */
    public void copy(MyWine member_wine) {
        this.copy((Wine) member_wine);

        this.vintage = member_wine.vintage;
        this.size = member_wine.size;
    }

    public void copy(Wine kb_wine) {
        this.name = kb_wine.name;
        this.winery = kb_wine.winery;
        this.country = kb_wine.country;
        this.region = kb_wine.region;
    }
}
