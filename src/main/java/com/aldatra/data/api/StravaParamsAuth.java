/*
 * OAuth2 client-parameter authentication that also sets the token request's grant_type.
 */
package com.aldatra.data.api;

import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.UrlEncodedContent;
import com.google.api.client.util.Data;

import java.io.IOException;

public class StravaParamsAuth extends ClientParametersAuthentication {

    public StravaParamsAuth(String clientId, String clientSecret) {
        super(clientId, clientSecret);
    }

    @Override
    public void intercept(HttpRequest httpRequest) throws IOException {
        super.intercept(httpRequest);
        // Runs after super.intercept, which puts client_id (and client_secret when set) into the
        // URL-encoded body. This line then sets grant_type to authorization_code, replacing any
        // earlier value.
        Data.mapOf(UrlEncodedContent.getContent(httpRequest).getData()).put("grant_type", "authorization_code");
    }
}
