/*
 * Serializable read-only holder. Both token fields are returned as stored, so a caller picks
 * whichever one is non-null.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

/**
 * Answer of the login requests: the session token (token or tokenId) and the user id.
 */
public class LoginResult implements Serializable {
    private String token;
    private String tokenId;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

}
