// Stand-in for the Facebook SDK (com.facebook.AccessToken): a token given to the app by a login.
package com.facebook;

import java.util.Date;

public final class AccessToken {

    private final String token;
    private final String userId;
    private final Date dataAccessExpirationTime;

    /**
     * The SDK's constructor also needs an application id, permissions and further dates.
     */
    public AccessToken(String token, String userId, Date dataAccessExpirationTime) {
        this.token = token;
        this.userId = userId;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getDataAccessExpirationTime() {
        return dataAccessExpirationTime;
    }
}
