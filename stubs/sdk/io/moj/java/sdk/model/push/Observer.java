// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.push;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A push observer. JSON: {"Key","Type":"ACTIVITY","Transports":[..],"Timing":"EDGE","Throttle":"d.hh:mm:ss"}.
 */
public class Observer implements Serializable {

    private String Key;
    private Type Type;
    private List<Transport> Transports = new ArrayList<>();
    private Timing Timing;
    private String Throttle;

    public enum Type {
        ACTIVITY
    }

    public static class Builder {

        private final Observer observer = new Observer();

        public Builder(String key) {
            observer.Key = key;
        }

        public Builder type(Type type) {
            observer.Type = type;
            return this;
        }

        public Builder transport(Transport transport) {
            observer.Transports.add(transport);
            return this;
        }

        public Builder timing(Timing timing) {
            observer.Timing = timing;
            return this;
        }

        /** Minimum time between two messages, as a time span. */
        public Builder throttle(int days, int hours, int minutes, int seconds) {
            observer.Throttle = String.format(Locale.US, "%d.%02d:%02d:%02d", days, hours, minutes, seconds);
            return this;
        }

        public Observer build() {
            return observer;
        }
    }
}
