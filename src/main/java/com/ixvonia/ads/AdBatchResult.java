/*
 * Reads a Gson-decoded reply to a batch of ad events and works out which events were acknowledged
 * and how long to wait before a retry. parse requires code "200" and an item list, while retryOnly
 * keeps only the wait hints. resolveRetryAfterSeconds merges the reply and item hints, and
 * retryDelay turns the result into milliseconds against a fixed backoff table.
 */
package com.ixvonia.ads;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AdBatchResult {
    String code;
    Data result;

    static final class Data {
        List<Item> items;
        Long retryAfterSeconds;
    }

    static final class Item {
        String eventId;
        String status;
        String reason;
        Long retryAfterSeconds;
    }

    static AdBatchResult parse(String json) {
        AdBatchResult wrapped = new Gson().fromJson(json, AdBatchResult.class);
        // Any other code, a null body or a missing item list is rejected rather than read as a
        // partial success.
        if (wrapped != null && "200".equals(wrapped.code) && wrapped.result != null && wrapped.result.items != null)
            return wrapped;
        throw new IllegalArgumentException("Unacknowledged ad event response");
    }

    /** 按 eventId 索引响应项; 重复出现的 eventId 视为不确定, 不计入结果. */
    Map<String, Item> acknowledgedItems() {
        if (result == null || result.items == null) return Collections.emptyMap();
        Map<String, Item> values = new HashMap<>();
        Set<String> duplicates = new HashSet<>();
        for (Item item : result.items) {
            if (item == null || item.eventId == null) continue;
            // Both copies of a repeated eventId are removed below, so items a, a, b leave only b.
            if (values.containsKey(item.eventId)) duplicates.add(item.eventId);
            values.put(item.eventId, item);
        }
        for (String duplicate : duplicates) values.remove(duplicate);
        return values;
    }

    static Long resolveRetryAfterSeconds(Long responseSeconds, Item item) {
        if (item != null && item.retryAfterSeconds != null) {
            // The larger hint wins, so one item cannot shorten a wait set for the whole reply.
            return responseSeconds == null
                    ? item.retryAfterSeconds
                    : Math.max(responseSeconds, item.retryAfterSeconds);
        }
        return responseSeconds;
    }

    static long retryDelay(int attempts, Long retryAfterSeconds) {
        long[] backoff = {5_000L, 30_000L, 120_000L, 600_000L, 1_800_000L};
        // Attempts are clamped to the table, so 0 gives 5 s and 7 or more gives 30 minutes.
        int index = Math.max(0, Math.min(attempts, backoff.length - 1));
        long base = backoff[index];
        if (retryAfterSeconds == null) return base;
        long seconds = Math.max(0, Math.min(retryAfterSeconds, 604_800L));
        // The hint, capped at one week, can only lengthen the delay: attempt 1 with a 90 s hint
        // gives max(30 000, 90 000) = 90 000 ms.
        return Math.max(base, seconds * 1_000L);
    }

    /** 只保留服务器建议的等待时长并清空条目, 不把任何项视为已确认. */
    static AdBatchResult retryOnly(String raw) {
        AdBatchResult value = new Gson().fromJson(raw, AdBatchResult.class);
        // Unlike parse, this does not check the code.
        if (value == null || value.result == null) return null;
        value.result.items = Collections.emptyList();
        return value;
    }
}
