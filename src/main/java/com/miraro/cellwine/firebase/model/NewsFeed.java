package com.miraro.cellwine.firebase.model;

import com.google.firebase.database.DataSnapshot;

import app.util.CurrencyHelper;
import app.util.NumberFormatter;

public class NewsFeed {
    /**
     * The source record; getters read it on every call instead of copying values into fields.
     */
    private DataSnapshot dataSnapshot;

    /**
     * Conversion factor for the currency below, looked up once at construction; the price getters
     * multiply raw stored amounts by it.
     */
    private double rate;
    private String currency;
    public NewsFeed(DataSnapshot dataSnapshot) {
        this.dataSnapshot = dataSnapshot;

        // The currency is read first because the rate lookup is keyed by it; a later change of the
        // app's currency does not affect an instance that already exists.
        currency = CurrencyHelper.getCurrency();
        rate = CurrencyHelper.getRate(currency);

    }

    public String getActivityAction() {
        try {
            return dataSnapshot.child("action").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getActivityBottleCost() {
        try {
            return dataSnapshot.child("cost_raw").getValue().toString();
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getActivityCellarName() {
        try {
            return dataSnapshot.child("cellar_name").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getActivityMemo() {
        try {
            return dataSnapshot.child("note").getValue().toString();
        }
        catch (Exception e) {
            return "---";
        }
    }

    /**
     * Example: current_price 20 with rate 1.5 and currency "EUR" gives "EUR " followed by
     * formatCompact(30.0). A non-numeric value makes Double.valueOf throw NumberFormatException,
     * which also yields "---".
     */
    public String getCurrentPrice() {
        try {
            double value = Double.valueOf(dataSnapshot.child("current_price").getValue().toString());

            return String.format("%s %s", currency, NumberFormatter.formatCompact(rate * value));
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getCurrentValue() {
        try {
            double value = Double.valueOf(dataSnapshot.child("current_value").getValue().toString());
            return String.format("%s %s", currency, NumberFormatter.formatCompact(rate * value));
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getDate() {
        try {
            return dataSnapshot.child("date").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getImageUrl() {
        try {
            String value = dataSnapshot.child("image_url").getValue().toString();

            if (value.equals("")) {
                value = "http://";
            }

            return value;
        }
        catch (Exception e) {
            return "http://";
        }
    }

    public String getMyMemberWine() {
        try {
            return dataSnapshot.child("mywineid").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getName() {
        try {
            return dataSnapshot.child("name").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getPreviousPrice() {
        try {
            double value = Double.valueOf(dataSnapshot.child("previous_price").getValue().toString());

            return String.format("%s %s", currency, NumberFormatter.formatCompact(rate * value));
        }
        catch (Exception e) {
            return "---";
        }
    }

    /**
     * Unlike the price getters, this returns the stored text as it is, without rate conversion or
     * a currency prefix.
     */
    public String getPrice() {
        try {
            return dataSnapshot.child("price").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getQuantity() {
        try {
            return dataSnapshot.child("quantity").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getShippingCode() {
        try {
            return dataSnapshot.child("shipping_code").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps only the part before the first space, so "A B" gives "A"; a value without a space is
     * returned whole.
     */
    public String getShippingListDate() {
        try {
            String value = dataSnapshot.child("datetime").getValue().toString();
            return value.split(" ")[0];
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getShippingTitle() {
        try {
            return dataSnapshot.child("shipping_title").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getTimeFormatter() {
        try {
            return dataSnapshot.child("time_formatter").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getType() {
        try {
            return dataSnapshot.child("type").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getUnit() {
        try {
            return dataSnapshot.child("unit").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getUnitLength() {
        try {
            return dataSnapshot.child("length").getValue().toString();
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getVendorId() {
        try {
            return dataSnapshot.child("vendor_id").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getVintage() {
        try {
            return dataSnapshot.child("vintage").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getWineId() {
        try {
            return dataSnapshot.child("wine_id").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getWineName() {
        try {
            return dataSnapshot.child("wine_name").getValue().toString();
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * The cast needs the stored value to be a Boolean. A missing child fails when null is unboxed,
     * and a non-boolean value fails the cast; both are reported as false.
     */
    public boolean isEarnMoney() {
        try {
            return (boolean) dataSnapshot.child("is_earned").getValue();
        }
        catch (Exception e) {
            return false;
        }
    }

}
