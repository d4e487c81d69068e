/*
 * Gets a session token in one of two ways. With an auth code, it exchanges the code through a
 * cloud function. Without one, it first starts listening for an incoming app message and then
 * sends a session request, so a reply cannot arrive before the listener exists. The text of the
 * received message becomes the session.
 */
package com.aldatra.data.repository;

import android.content.Context;

import com.aldatra.data.entity.AppConnectionError;
import com.aldatra.data.entity.AppMessageQuery;
import com.aldatra.data.entity.AppMessageResponse;
import com.aldatra.data.entity.AuthCode;
import com.aldatra.data.entity.ParseSession;
import com.aldatra.data.entity.ParseSessionQuery;
import com.aldatra.data.entity.ReceiveAppMessageResponse;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;
import java.util.Map;

public class ParseSessionRepository {

    private static final String CAPABILITY_MSP_APP = "aldatra_app";
    private static final String MESSAGE_SESSION    = "session";

    private final Context context;

    public ParseSessionRepository(Context context) {
        this.context = context;
    }

    public void query(ParseSessionQuery query, AppMessageRepository.MessageReceiver<ParseSession, AppConnectionError, ParseSessionQuery> receiver) {
        // An auth code takes priority, and the message path is skipped entirely.
        if (query.authCode != null) {
            queryWithAuthCode(query.authCode, receiver);
            return;
        }
        // The listener starts before the request below is sent; whatever message text arrives is
        // wrapped as the session.
        new ReceiveAppMessageRepository(context).query(new AppMessageRepository.MessageReceiver<ReceiveAppMessageResponse, Void, Void>() {
            @Override
            public void onSuccess(ReceiveAppMessageResponse result) {
                ParseSession parseSession = new ParseSession(result.message);
                receiver.onSuccess(parseSession);
            }

            @Override
            public void onError(Void old, Void error) {
                receiver.onError(query, new AppConnectionError(null));
            }
        });
        // Only a failed send is reported here; on success the answer is expected through the
        // listener above.
        new AppMessageRepository(context).query(new AppMessageQuery(CAPABILITY_MSP_APP, "request_session"), new AppMessageRepository.MessageReceiver<AppMessageResponse, AppConnectionError, AppMessageQuery>() {
            @Override
            public void onSuccess(AppMessageResponse result) {
                // Do nothing.
            }

            @Override
            public void onError(AppMessageQuery old, AppConnectionError error) {
                receiver.onError(query, error);
            }
        });
    }

    private void queryWithAuthCode(AuthCode authCode, AppMessageRepository.MessageReceiver<ParseSession, AppConnectionError, ParseSessionQuery> receiver) {
        Map<String, String> params = new HashMap<>();
        params.put("code", authCode.code);
        // The cloud result counts as a token only if it is a String; any other type, or an
        // exception, reports an error with a null query.
        ParseCloud.callFunctionInBackground("getTokenForAuthCode_v4", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e == null && object instanceof String) {
                    String token = (String) object;
                    receiver.onSuccess(new ParseSession(token));
                } else {
                    receiver.onError(null, new AppConnectionError(null));
                }
            }
        });
    }
}
