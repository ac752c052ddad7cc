// Stand-in for Google Play services' place, which no registry here serves: a place is only its
// name, as typed.
package com.google.android.gms.location.places;

public class Place {
    private final CharSequence name;

    public Place(CharSequence name) {
        this.name = name;
    }

    public CharSequence getName() {
        return name;
    }
}
