/*
 * Holds a response's integer code and user, with a toString that prints both fields.
 */
package com.solnoro.miaowu.data.response;

import com.solnoro.miaowu.data.User;

public class RoomResponse {
    public int code;

    public User user;

    @Override
    public String toString() {
        return "RoomResponse{" +
                "code=" + code +
                ", user=" + user +
                '}';
    }
}
