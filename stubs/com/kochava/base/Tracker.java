// Stand-in for Kochava's attribution tracker, which no registry serves: it takes the configuration
// and sends nothing.
package com.kochava.base;

import android.content.Context;

public final class Tracker {

    public static void configure(final Configuration configuration) {
    }

    public static final class Configuration {

        public Configuration(final Context context) {
        }

        public Configuration setAppGuid(final String appGuid) {
            return this;
        }
    }
}
