/*
 * Immutable value for one row of the training task list, filled from the train_plan_task columns
 * in query order.
 */
package com.valroto.exercisewell.newversion.trainingplan;

/** A finished training as the task list shows it. */
public class TrainingRecord {
    private final String time;
    /**
     * From train_completion.
     */
    private final int count;
    /**
     * From train_position.
     */
    private final String exerciseKinds;
    private final int duration;
    private final double calorie;

    public TrainingRecord(String time, int count, String exerciseKinds, int duration, double calorie) {
        this.time = time;
        this.count = count;
        this.exerciseKinds = exerciseKinds;
        this.duration = duration;
        this.calorie = calorie;
    }

    /** Start, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** Times completed. */
    public int getCount() {
        return count;
    }

    /** The actions' ids, comma-separated. */
    public String getExerciseKinds() {
        return exerciseKinds;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    /**
     * From train_calorie.
     */
    public double getCalorie() {
        return calorie;
    }
}
