// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import java.util.Locale;

/** Geocoders label roads without a name "Unnamed Road"; this swaps that label for the default locale's wording. */
public enum UnnamedRoadTranslation {
    ENGLISH("en", "Unnamed Road"),
    FRENCH("fr", "Route sans nom"),
    SPANISH("es", "Carretera sin nombre"),
    GERMAN("de", "Unbenannte Straße");

    private final String language;
    private final String text;

    UnnamedRoadTranslation(String language, String text) {
        this.language = language;
        this.text = text;
    }

    public static String replaceAnyUnnamedRoadWithLocalizedString(String address) {
        if (address == null) {
            return null;
        }
        String language = Locale.getDefault().getLanguage();
        for (UnnamedRoadTranslation t : values()) {
            if (t.language.equals(language)) {
                return address.replace(ENGLISH.text, t.text);
            }
        }
        return address;
    }
}
