// Stand-in for Google Places: an area that autocomplete results are restricted to.
package com.google.android.libraries.places.api.model;

public interface LocationRestriction {
}
