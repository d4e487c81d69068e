/*
 * Delegates every achievements call to one AchievementRepository, built over a disk store on the
 * AchievementDB database with a one-day cache policy. The loads pass a null query, since the data
 * is the signed-in user's alone. Callers choose a callback, a Single or a direct local read.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.AchievementSchema;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.achievement.AchievementRepository;

import io.reactivex.Single;

import java.util.List;

/**
 * The signed-in user's achievements, cached on disk for a day; logging a workout flushes them.
 */
public class AchievementsApiDefault implements Api.AchievementsApi {
    private final AchievementRepository achievementRepository;

    public AchievementsApiDefault(Context appContext) {
        // Schema version 1; the one-day policy governs how long fetched achievements are served
        // from disk.
        this.achievementRepository = new AchievementRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "AchievementDB",
                                1, new AchievementSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS).build());
    }

    @Override
    public void loadUserAchievements(Receiver<List<Achievement>, Void> receiver) {
        achievementRepository.fetch(null, receiver);
    }

    @Override
    public Single<List<Achievement>> loadUserAchievementsBlocking() {
        return achievementRepository.fetchBlocking(null);
    }

    @Override
    public List<Achievement> loadUserAchievementsLocalBlocking() {
        // Returns the list directly rather than through a callback or a Single.
        return achievementRepository.fetchBlockingLocal(null);
    }

    @Override
    public void flush() {
        // A soft flush, whereas joining or leaving a challenge hard-flushes its repositories.
        achievementRepository.softFlush();
    }
}
