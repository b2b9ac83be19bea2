package org.jivesoftware.smack.packet;

import java.util.Map;

/**
 * Stand-in for the push library's message (the published library has no getFunction()/getParams()):
 * a push message as the app's listeners read it, its function (e.g. "PaymentNotification") and its
 * named params.
 */
public class Message {
    private final String function;
    private final Map<String, ?> params;

    public Message(String function, Map<String, ?> params) {
        this.function = function;
        this.params = params;
    }

    public String getFunction() {
        return function;
    }

    public Map<String, ?> getParams() {
        return params;
    }
}
