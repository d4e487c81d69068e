/*
 * Models one item of a profile list as a set of optional public final slots plus two flags.
 * Instances can only be made through the nested Builder, whose setters each store one value and
 * return the builder for chaining. build() then passes every stored value to the private
 * constructor. Slots that were never set stay null and flags stay false. Nothing checks which
 * combination is filled, so readers must test each slot before use.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Race;

import java.util.List;

public class ProfileItem
{
    public final List<Achievement> achievementList;
    public final ActionInfoTitle actionTitle;
    public final BarGraph barGraph;
    public final LineGraph lineGraph;
    public final ActionRow actionRow;
    public final CompletedWorkout completedWorkout;
    public final Race race;

    public final boolean blankSpace;
    public final boolean loading;

    /**
     * Private, so Builder.build() is the only way to create an item; it stores each argument as
     * given, including the achievement list reference.
     */
    private ProfileItem(final ActionInfoTitle actionTitle, final BarGraph barGraph,
                        LineGraph lineGraph, final ActionRow actionRow,
                        final List<Achievement> achievementList,
                        final CompletedWorkout completedWorkout,
                        Race race, boolean blankSpace, boolean loading)
    {
        this.actionTitle = actionTitle;
        this.barGraph = barGraph;
        this.lineGraph = lineGraph;
        this.actionRow = actionRow;
        this.achievementList = achievementList;
        this.completedWorkout = completedWorkout;
        this.race = race;
        this.blankSpace = blankSpace;
        this.loading = loading;
    }

    public static class Builder
    {
        private ActionInfoTitle actionTitle;
        private BarGraph barGraph;
        private LineGraph lineGraph;
        private ActionRow actionRow;
        private List<Achievement> achievementList;
        private CompletedWorkout completedWorkout;
        private Race race;
        private boolean blankSpace;
        /**
         * Has no setter that takes a value; it only becomes true through loadingItem().
         */
        private boolean loading;

        public Builder actionTitle(final ActionInfoTitle actionInfoTitle)
        {
            this.actionTitle = actionInfoTitle;
            return this;
        }

        public Builder barGraph(final BarGraph barGraph)
        {
            this.barGraph = barGraph;
            return this;
        }

        public Builder lineGraph(final LineGraph lineGraph)
        {
            this.lineGraph = lineGraph;
            return this;
        }

        public Builder actionRow(final ActionRow actionRow)
        {
            this.actionRow = actionRow;
            return this;
        }

        public Builder achievementList(final List<Achievement> achievementList)
        {
            this.achievementList = achievementList;
            return this;
        }


        public Builder completedWorkout(final CompletedWorkout completedWorkout)
        {
            this.completedWorkout = completedWorkout;
            return this;
        }

        public Builder race(final Race race)
        {
            this.race = race;
            return this;
        }

        public Builder blankSpace(final boolean blankSpace)
        {
            this.blankSpace = blankSpace;
            return this;
        }

        /**
         * Marks the item as a loading placeholder; once this is called, this builder cannot
         * produce an item with loading false again.
         */
        public Builder loadingItem()
        {
            this.loading = true;
            return this;
        }

        /**
         * Reads the builder's current state without clearing it, so calling build() again, or
         * after more setters, gives a new item that still carries every earlier value.
         */
        public ProfileItem build()
        {
            return new ProfileItem(this.actionTitle, this.barGraph, lineGraph, this.actionRow,
                    this.achievementList, this.completedWorkout, this.race, this.blankSpace,
                    this.loading);
        }
    }

}
