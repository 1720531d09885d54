/*
 * Extends the catalog wine fields with one owned holding: bottle count, cost, vintage, size,
 * prediction, profit, value, note and a two-date drink range.
 */
package com.miraro.cellwine.model.firebase;

@SuppressWarnings("unused")
public class MyWine extends Wine {
    public Integer bottle;
    public Double sum_cost;
    public String vintage;
    public String size;
    public Integer prediction;
    public Double profit;
    public String note;
    public Double value;
    public Long drinkdate1;
    public Long drinkdate2;
}
