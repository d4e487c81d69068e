/*
 * Holds an id and title pair, both fixed at construction and never checked, so either may be null.
 */
package com.aldatra.data.entity.training_plan;

/**
 * A training goal the user can pick during setup, as the server's goal list gives it.
 */
public class Goal {
    private final String id;
    private final String title;

    public Goal(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
