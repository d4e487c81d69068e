/*
 * Immutable description of one feed page request. Equality and hashing both cover page,
 * includeFriends and type, so two queries with the same three values are equal and hash alike.
 */
package com.aldatra.data.repository.feed;

import java.util.Objects;

public class FeedItemQuery {
    public final int page;
    public final boolean includeFriends;
    public final String type;

    public FeedItemQuery(int page, boolean includeFriends, String type) {
        this.page = page;
        this.includeFriends = includeFriends;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also accepts subclass instances, and a null obj fails this check.
        if (!(obj instanceof FeedItemQuery)) return false;
        FeedItemQuery that = (FeedItemQuery) obj;
        return this.page == that.page && this.includeFriends == that.includeFriends
                && Objects.equals(this.type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, includeFriends, type);
    }
}
