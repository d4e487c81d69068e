/*
 * Holds an optional UserInfo: non-null means update, null means read.
 */
package com.aldatra.data.repository.user_info;

public class UserInfoQuery {

    public final UserInfo toUpdate;

    public UserInfoQuery(UserInfo toUpdate) {
        this.toUpdate = toUpdate;
    }
}
