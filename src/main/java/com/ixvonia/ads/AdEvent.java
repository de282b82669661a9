/*
 * Immutable record of one ad event, holding the impression, placement, ad, slot and app context as
 * public strings. The constructor turns an epoch-millisecond timestamp into an ISO-8601 UTC string
 * with milliseconds.
 */
package com.ixvonia.ads;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AdEvent {
    public final String eventId, impressionId, eventType, placement, adId, adSource, sdkSlotId, occurredAt, villageId, appVersion, channel;

    AdEvent(String eventId, String impressionId, String eventType, String placement, String adId,
            String adSource, String sdkSlotId, long timestampMs,
            String villageId, String appVersion, String channel) {
        this.eventId = eventId; this.impressionId = impressionId; this.eventType = eventType;
        this.placement = placement; this.adId = adId; this.adSource = adSource;
        this.sdkSlotId = sdkSlotId;
        // Each call builds its own formatter because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.occurredAt = format.format(new Date(timestampMs));
        this.villageId = villageId; this.appVersion = appVersion; this.channel = channel;
    }
}
