package com.belvevia.android.network;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feedback server, which is not part of this project: a submitted message is kept
 * here in memory; nothing goes over the network.
 */
public final class FeedbackApi {
    public static final List<String> sent = new ArrayList<>();

    public static void submit(String message) {
        sent.add(message);
    }
}
