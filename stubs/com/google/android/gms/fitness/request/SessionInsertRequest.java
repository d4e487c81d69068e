// Stand-in for Google Fit (com.google.android.gms.fitness.request.SessionInsertRequest): a session
// with the data sets recorded during it.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

public final class SessionInsertRequest {

    public final Session session;
    public final List<DataSet> dataSets;

    private SessionInsertRequest(Session session, List<DataSet> dataSets) {
        this.session = session;
        this.dataSets = dataSets;
    }

    public static final class Builder {
        private Session session;
        private final List<DataSet> dataSets = new ArrayList<>();

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            dataSets.add(dataSet);
            return this;
        }

        /** Throws without a session or with data outside the session's time span. */
        public SessionInsertRequest build() {
            if (session == null) {
                throw new IllegalStateException("SessionInsertRequest needs a session");
            }
            // A session with no end time counts as open-ended here, while real Fit refuses to
            // insert a session that has no end time.
            long end = session.endNanos < 0 ? Long.MAX_VALUE : session.endNanos;
            for (DataSet dataSet : dataSets) {
                if (!dataSet.isWithin(session.startNanos, end)) {
                    throw new IllegalArgumentException("data set lies outside the session");
                }
            }
            return new SessionInsertRequest(session, new ArrayList<>(dataSets));
        }
    }
}
