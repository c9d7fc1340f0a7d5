package com.solnoro.miaowu.message;

/**
 * This class has no fields, so only its type carries meaning wherever it is passed.
 */
public class MessageStub {

    public MessageStub() {
        super();
    }
}
