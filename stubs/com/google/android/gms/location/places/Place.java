// Stand-in for Google Places' Place (play-services-places, withdrawn; the Places service needs Google's
// servers): the name and address of the place that the PlacePicker stand-in returns.
package com.google.android.gms.location.places;

public class Place {
    private final CharSequence name;
    private final CharSequence address;

    public Place(CharSequence name, CharSequence address) {
        this.name = name;
        this.address = address;
    }

    public CharSequence getName() { return name; }

    public CharSequence getAddress() { return address; }
}
