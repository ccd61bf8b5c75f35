// Stand-in for Google Analytics: Tracker. Plain: it keeps the hits it is sent (Measurement Protocol fields) and
// sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final Map<String, String> fields = new HashMap<>();

    public Tracker(String trackingId) { fields.put("&tid", trackingId); }

    public void setScreenName(String name) { fields.put("&cd", name); }

    public void enableAdvertisingIdCollection(boolean enabled) { fields.put("&ate", enabled ? "1" : "0"); }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        hits.add(all);
    }
}
