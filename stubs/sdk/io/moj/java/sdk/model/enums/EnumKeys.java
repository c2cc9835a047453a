// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.enums;

import java.util.Locale;

/** Key of an enum constant: its name in PascalCase (ON_ENTER -> "OnEnter"). fromKey also accepts the name. */
public final class EnumKeys {

    private EnumKeys() {
    }

    public static String key(Enum<?> e) {
        StringBuilder sb = new StringBuilder();
        for (String part : e.name().split("_")) {
            if (!part.isEmpty()) {
                sb.append(part.charAt(0)).append(part.substring(1).toLowerCase(Locale.US));
            }
        }
        return sb.toString();
    }

    public static <E extends Enum<E>> E fromKey(Class<E> type, String key) {
        if (key == null) {
            return null;
        }
        String wanted = key.replace("_", "").replace(" ", "");
        for (E e : type.getEnumConstants()) {
            if (e.name().replace("_", "").equalsIgnoreCase(wanted)) {
                return e;
            }
        }
        return null;
    }
}
