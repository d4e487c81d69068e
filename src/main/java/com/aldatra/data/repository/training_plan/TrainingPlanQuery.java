/*
 * Describes a training plan request in one of four forms: a recommendation from skill level and
 * goals, a start of a plan by id, the user's current plan, or none of these. Equality and hashing
 * cover recommendation, subscribe and current only. Recommendation is a mutable holder of goal
 * sets that is compared by value.
 */
package com.aldatra.data.repository.training_plan;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class TrainingPlanQuery {

    public final Recommendation recommendation;
    public final Subscribe subscribe;
    public final boolean current;

    /**
     * Neither field is part of equals or hashCode, so queries differing only here are equal; isNew
     * starts as true.
     */
    public boolean swim;
    public boolean isNew = true;

    public TrainingPlanQuery(Recommendation recommendation, Subscribe subscribe, boolean current) {
        this.recommendation = recommendation;
        this.subscribe = subscribe;
        this.current = current;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrainingPlanQuery that = (TrainingPlanQuery) o;
        // Subscribe does not override equals, so it is compared by reference: two Subscribe
        // objects with the same plan id make the queries unequal.
        return current == that.current &&
                Objects.equals(recommendation, that.recommendation) &&
                Objects.equals(subscribe, that.subscribe);
    }

    @Override
    public int hashCode() {
        return Objects.hash(recommendation, subscribe, current);
    }

    public static class Subscribe {

        public final String trainingPlanId;

        public Subscribe(String trainingPlanId) {
            this.trainingPlanId = trainingPlanId;
        }
    }

    public static class Recommendation {

        private int skillLevel = 0;
        /**
         * Hash sets drop duplicate goals and keep no order.
         */
        private Set<String> dryGoalSet = new HashSet<>();
        private Set<String> swimGoalSet = new HashSet<>();
        private boolean strength;

        public int getSkillLevel() {
            return skillLevel;
        }

        /**
         * @param skillLevel interpreted based on whether the strength is true or false. If strength is true this is dry. Otherwise it is swim.
         */
        public void setSkillLevel(int skillLevel) {
            this.skillLevel = skillLevel;
        }

        public void addDryGoal(String goal) {
            dryGoalSet.add(goal);
        }

        public void addSwimGoal(String goal) {
            swimGoalSet.add(goal);
        }

        public void removeDryGoal(String goal) {
            dryGoalSet.remove(goal);
        }

        public void removeSwimGoal(String goal) {
            swimGoalSet.remove(goal);
        }

        public boolean isStrength() {
            return strength;
        }

        public void setStrength(boolean strength) {
            this.strength = strength;
        }

        /**
         * Returns the backing set itself, so changes through it alter this recommendation and its
         * hashCode.
         */
        public Collection<String> getDryGoals() {
            return dryGoalSet;
        }

        public Collection<String> getSwimGoals() {
            return swimGoalSet;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses instanceof, so a subclass instance with the same values also compares equal.
            if (!(o instanceof Recommendation)) return false;

            Recommendation that = (Recommendation) o;

            if (skillLevel != that.skillLevel) return false;
            if (strength != that.strength) return false;
            if (!Objects.equals(dryGoalSet, that.dryGoalSet))
                return false;
            return Objects.equals(swimGoalSet, that.swimGoalSet);
        }

        @Override
        public int hashCode() {
            // The hash depends on the mutable goal sets, so adding or removing a goal changes it.
            return Objects.hash(skillLevel, dryGoalSet, swimGoalSet, strength);
        }
    }
}
