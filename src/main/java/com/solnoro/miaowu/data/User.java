/*
 * Plain in-memory user record whose identity is its uid; toString formats every field for logging.
 */
package com.solnoro.miaowu.data;

public class User {
    public long birthday;
    public boolean male;
    public int uid;
    public String channel;
    public String installationId;
    public boolean matched;
    
    public User() {
        super();
    }

    /**
     * Two Users with the same uid are equal whatever their other fields, e.g. uid 7 with male true
     * equals uid 7 with male false; non-User objects fall back to reference equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof User) {
            User user = (User) o;
            return user.uid == uid;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "User{" +
                "channel='" + channel + '\'' +
                ", installationId=" + installationId +
                ", uid=" + uid +
                ", birthday=" + birthday +
                ", male=" + male +
                ", matched=" + matched +
                '}';
    }
}
