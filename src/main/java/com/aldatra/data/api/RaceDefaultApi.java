/*
 * Sends race data to Parse Cloud functions. loadEventTimes builds filter parameters and returns a
 * deferred Single that calls the cloud function and converts the reply through
 * EventTimesCloudTransformer. logRace and deleteRace start their cloud call at once on a new
 * thread and report back to the receiver on the Android main thread. Failures reach the receiver
 * only as onError(null), without detail. flush does nothing.
 */
package com.aldatra.data.api;

import android.content.Context;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.event_times.EventTimesCloudTransformer;
import com.aldatra.data.repository.event_times.EventTimesQuery;
import com.parse.ParseCloud;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class RaceDefaultApi implements Api.RaceApi{

    private final EventTimesCloudTransformer eventTimesCloudTransformer;

    public RaceDefaultApi(Context context) {
        eventTimesCloudTransformer = new EventTimesCloudTransformer();
    }

    @Override
    public Single<List<EventTimes>> loadEventTimes(final EventTimesQuery eventTimesQuery) {
        return Single.fromCallable(new Callable<List<EventTimes>>() {
            @Override
            public List<EventTimes> call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // Filters are added only when set, so a null stroke or course, or a distance of 0
                // or less, is left out of the request; enums go as ordinals, so reordering their
                // constants changes the numbers sent.
                if (eventTimesQuery.stroke != null) params.put("stroke", eventTimesQuery.stroke.ordinal());
                if (eventTimesQuery.poolCourse != null) params.put("poolCourse", eventTimesQuery.poolCourse.ordinal());
                if (eventTimesQuery.distance > 0) params.put("distance", eventTimesQuery.distance);
                // Sorting by time is requested on every call, whatever filters are present.
                params.put("sort", "time");

                // The cloud call blocks and may throw; inside fromCallable a thrown exception
                // becomes the Single's error, and no scheduler is set here, so the subscriber
                // decides the thread.
                List cloudEventTimes = ParseCloud.callFunction("loadEventTimes_v3", params);
                return eventTimesCloudTransformer.transformFromList(cloudEventTimes, false);
            }
        });
    }

    @Override
    public void logRace(final Race race, final Receiver<Race, Void> receiver) {
        // Subscribed immediately: the call runs on a fresh thread and the observer on the main
        // thread, so the receiver is invoked on the UI thread; the Disposable is not kept, so the
        // call cannot be cancelled.
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                params.put("time", race.getTime());
                params.put("stroke", race.getStroke().ordinal());
                params.put("poolCourse", race.getPoolCourse().ordinal());
                params.put("distance", race.getDistance());
                params.put("dateCompleted", race.getDateCompleted());
                params.put("reactionTime", race.getReactionTime());
                params.put("totalTime", race.getTotalTime());
                params.put("meet", race.getMeet());
                params.put("team", race.getTeam());
                // An objectId of "-1" sends no raceId; any other id is sent as raceId along with
                // the race fields.
                if (!race.getObjectId().equals("-1")) {
                    params.put("raceId", race.getObjectId());
                }
                ParseCloud.callFunction("logRace_v3", params);
                // RxJava 2 treats a null result from fromCallable as an error, so a placeholder
                // object is returned to signal success.
                return new Object();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The receiver gets back the same Race that was passed in; the cloud
                        // function's reply is discarded.
                        receiver.onSuccess(race);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so the receiver cannot tell a network failure
                        // from a server-side error.
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void deleteRace(final String raceId, final Receiver<Void, Void> receiver) {
        Single.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                Map<String, Object> params = new HashMap<>();
                // The id is passed as given; deleteRace itself does not check it.
                params.put("raceId", raceId);
                ParseCloud.callFunction("deleteRace_v3", params);
                return new Object();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Called on the main thread after the cloud function returns without
                        // throwing.
                        receiver.onSuccess(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        receiver.onError(null);
                    }
                });
    }

    @Override
    public void flush() {

    }
}
