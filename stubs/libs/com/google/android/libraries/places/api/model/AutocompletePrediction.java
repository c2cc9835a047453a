// Stand-in for Google Places: one autocomplete suggestion (place id, full / primary / secondary text). The given
// CharacterStyle is applied to the parts of the text that matched the query.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Collections;
import java.util.List;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final List<int[]> fullTextMatches;

    /** fullTextMatches: {offset, length} of each part of the full text that matched the query. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, List<int[]> fullTextMatches) {
        this.placeId = placeId;
        this.primaryText = primaryText == null ? "" : primaryText;
        this.secondaryText = secondaryText == null ? "" : secondaryText;
        this.fullTextMatches = fullTextMatches == null ? Collections.emptyList() : fullTextMatches;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        String full = secondaryText.isEmpty() ? primaryText : primaryText + ", " + secondaryText;
        SpannableString text = new SpannableString(full);
        if (matchStyle != null) {
            for (int[] match : fullTextMatches) {
                text.setSpan(CharacterStyle.wrap(matchStyle), match[0], Math.min(full.length(), match[0] + match[1]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }
}
