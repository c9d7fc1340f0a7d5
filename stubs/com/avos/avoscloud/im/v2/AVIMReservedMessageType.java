package com.avos.avoscloud.im.v2;

/**
 * Stand-in for the LeanCloud IM SDK: the type numbers of the built-in typed messages.
 */
public enum AVIMReservedMessageType {
    /**
     * Unlike the SDK, there are no video (-4) or file (-6) types here.
     */
    TextMessageType(-1), ImageMessageType(-2), AudioMessageType(-3), LocationMessageType(-5);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
