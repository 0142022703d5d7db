package com.syranix.stroopmania.helper;

import java.util.ArrayList;

/**
 * ObjectStats
 * This is the class that will hold
 * the values of the game.
 *
 */

public class ObjectStats {

    /**
     * IsCorrect and PickTime are stored by reference and start as null. They are indexed
     * per answer, in step with each other.
     */
    private ArrayList<Boolean> IsCorrect;
    private ArrayList<Long> PickTime;

    // getters
    public ArrayList<Boolean> getIsCorrect() {
        return IsCorrect;
    }
    public ArrayList<Long> getPickTime() {
        return PickTime;
    }

    // setters
    public void setIsCorrect(ArrayList<Boolean> isCorrect) {
        this.IsCorrect = isCorrect;
    }
    public void setPickTime(ArrayList<Long> pickTime) {
        this.PickTime = pickTime;
    }
}
