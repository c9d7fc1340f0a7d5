/*
 * Actions for match requests; getValue gives the string that buildPayload sends as the action
 * field.
 */
package com.solnoro.miaowu.messaging;

public enum MatchAction {
    ONLINE("online"),
    OFFLINE("offline");


    private String value;

    public String getValue() {
        return value;
    }

    MatchAction(String matchAction) {
        this.value = matchAction;
    }


}
