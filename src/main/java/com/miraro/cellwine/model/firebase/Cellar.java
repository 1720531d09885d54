/*
 * Plain data holder for a cellar record: contact details, cost and bottle totals, image and a
 * removal flag.
 */
package com.miraro.cellwine.model.firebase;

public class Cellar {
    public String name;
    public String address;
    public String phone;
    public Double sum_cost;
    public Integer bottle;
    public String image;
    public Boolean removeable;
}
