/*
 * Wires one content repository to a SQLite file named ContentDB, version 1, through a replacing
 * disk store with a one-day cache time; flush is the only call this class implements.
 */
package com.aldatra.data.api;

import android.content.Context;
import android.text.format.DateUtils;

import com.aldatra.data.Api;
import com.aldatra.data.db.DiskDatabase;
import com.aldatra.data.db.ReplaceDiskDataStore;
import com.aldatra.data.db.schema.MspContentSchema;
import com.aldatra.data.repository.Repository;
import com.aldatra.data.repository.content.MspContentRepository;

/**
 * Featured content kept on disk for a day.
 */
public class ContentApiDefault implements Api.ContentApi {
    private final MspContentRepository contentRepository;

    public ContentApiDefault(Context appContext) {
        // Raising the version number passed here makes DiskDatabase drop and recreate every table
        // in ContentDB when it next opens.
        this.contentRepository = new MspContentRepository(appContext,
                new ReplaceDiskDataStore<>(
                        new DiskDatabase<>(appContext, "ContentDB",
                                1, new MspContentSchema()), appContext),
                new Repository.CachePolicy.Builder().cacheTime(DateUtils.DAY_IN_MILLIS).build());
    }

    @Override
    public void flush() {
        contentRepository.softFlush();
    }
}
