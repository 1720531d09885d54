package com.miraro.cellwine.firebase.model;

import com.google.firebase.database.DataSnapshot;

import app.util.CurrencyHelper;
import app.util.NumberFormatter;

public class NewsFeed {
    private DataSnapshot dataSnapshot;

    private double rate;
    private String currency;
    public NewsFeed(DataSnapshot dataSnapshot) {
        this.dataSnapshot = dataSnapshot;

        currency = CurrencyHelper.getCurrency();
        rate = CurrencyHelper.getRate(currency);

    }

    public String getActivityAction() {
        try {
            String value = dataSnapshot.child("action").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getActivityBottleCost() {
        try {
            String value = dataSnapshot.child("cost_raw").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getActivityCellarName() {
        try {
            String value = dataSnapshot.child("cellar_name").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getActivityMemo() {
        try {
            String value = dataSnapshot.child("note").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "---";
        }
    }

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
            String value = dataSnapshot.child("date").getValue().toString();
            return value;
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
            String value = dataSnapshot.child("mywineid").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getName() {
        try {
            String value = dataSnapshot.child("name").getValue().toString();
            return value;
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

    public String getPrice() {
        try {
            String value = dataSnapshot.child("price").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getQuantity() {
        try {
            String value = dataSnapshot.child("quantity").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getShippingCode() {
        try {
            String value = dataSnapshot.child("shipping_code").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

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
            String value = dataSnapshot.child("shipping_title").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getTimeFormatter() {
        try {
            String value = dataSnapshot.child("time_formatter").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getType() {
        try {
            String value = dataSnapshot.child("type").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getUnit() {
        try {
            String value = dataSnapshot.child("unit").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getUnitLength() {
        try {
            String value = dataSnapshot.child("length").getValue().toString();

            return value;
        }
        catch (Exception e) {
            return "---";
        }
    }

    public String getVendrId() {
        try {
            String value = dataSnapshot.child("vendor_id").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getVintage() {
        try {
            String value = dataSnapshot.child("vintage").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getWineId() {
        try {
            String value = dataSnapshot.child("wine_id").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public String getWineName() {
        try {
            String value = dataSnapshot.child("wine_name").getValue().toString();
            return value;
        }
        catch (Exception e) {
            return "";
        }
    }

    public boolean isEarnMoney() {
        try {
            boolean value = (boolean) dataSnapshot.child("is_earned").getValue();

            return value;
        }
        catch (Exception e) {
            return false;
        }
    }

}
