/*
 * Wraps one feed entry, holding at most one of a completed workout, race or blog post, along with
 * its date and page number. The full constructor takes the item id from the first non-null content
 * object in that order, so a workout wins over a race and a race wins over a post. Date and page
 * are fixed at construction, while content and id can be replaced later through setters.
 */
package com.aldatra.data.entity;

import java.util.Date;

public class FeedItem {

    private String itemId;
    private CompletedWorkout completedWorkout;
    private Race race;
    private BlogPost blogPost;
    private final Date date;
    private final int page;

    public FeedItem(CompletedWorkout completedWorkout, Race race, BlogPost blogPost, Date date,  int page) {
        if (completedWorkout != null) {
            this.itemId = completedWorkout.getObjectId();
        }else if (race != null) {
            this.itemId = race.getObjectId();
        }else if (blogPost != null) {
            this.itemId = blogPost.getId();
        }else {
            this.itemId = "";
        }
        this.completedWorkout = completedWorkout;
        this.race = race;
        this.blogPost = blogPost;
        this.date = date;
        this.page = page;
    }

    /**
     * Leaves itemId null and all content empty until setters fill them, and the content setters
     * never update itemId.
     */
    public FeedItem(Date date, int page) {
        this.date = date;
        this.page = page;
    }

    public void setCompletedWorkout(CompletedWorkout completedWorkout) {
        this.completedWorkout = completedWorkout;
    }

    public int getPage() {
        return page;
    }

    public CompletedWorkout getCompletedWorkout() {
        return completedWorkout;
    }

    public void setRace(Race race) {
        this.race = race;
    }

    public Race getRace() {
        return race;
    }

    public void setBlogPost(BlogPost blogPost) {
        this.blogPost = blogPost;
    }

    public BlogPost getBlogPost() {
        return blogPost;
    }

    public Date getDate() {
        return date;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
