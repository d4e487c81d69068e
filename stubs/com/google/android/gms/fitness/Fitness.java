// Stand-in for Google Fit (com.google.android.gms.fitness.Fitness): the Fit history of this device
// is kept in memory. Inserting a session stores it; disabling Fit for the app deletes what it
// stored. Calls through a client that is not connected fail (status 17, not connected).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;

public final class Fitness {

    public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
    public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
    public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");

    public static final Sessions SessionsApi = new Sessions();
    public static final Config ConfigApi = new Config();

    private static final Status NOT_CONNECTED = new Status(17);
    /**
     * Kept in memory, shared by every client and lost when the process ends, unlike real Fit
     * history, which the platform keeps.
     */
    private static final List<SessionInsertRequest> stored = new ArrayList<>();

    private Fitness() {
    }

    public static final class Sessions {
        private Sessions() {
        }

        public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
            if (!client.isConnected()) {
                return new PendingResult<>(NOT_CONNECTED);
            }
            synchronized (stored) {
                stored.add(request);
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    }

    public static final class Config {
        private Config() {
        }

        public PendingResult<Status> disableFit(GoogleApiClient client) {
            if (!client.isConnected()) {
                return new PendingResult<>(NOT_CONNECTED);
            }
            synchronized (stored) {
                stored.clear();
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    }
}
