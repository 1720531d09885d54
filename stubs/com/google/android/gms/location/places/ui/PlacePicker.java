// Stand-in for Google Places' PlacePicker (play-services-places, withdrawn; its map and place search need
// Google's servers). The intent opens PlacePickerActivity, where the user types the place; getPlace reads
// the result back.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {
    static final String EXTRA_NAME = "place_name";

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_NAME) == null) return null;
        return new Place(intent.getStringExtra(EXTRA_NAME), null);
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }
}
