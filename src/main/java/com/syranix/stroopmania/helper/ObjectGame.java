/*
 * Holds one round's data: a question, an answer, and two lists that MyDBHandler.getGameItem fills
 * in step, color names in one and their hex codes in the other at matching indexes. Setters keep
 * the given references and getters return them unchanged; fields stay null until set.
 */
package com.syranix.stroopmania.helper;

import java.util.ArrayList;

/**
 * ObjectGame
 *
 */

public class ObjectGame {

    private String Question;
    private String Answer;
    private ArrayList<String> Choice;
    private ArrayList<String> Hex;

    // getters
    public String getQuestion() {
        return Question;
    }
    public String getAnswer() {
        return Answer;
    }
    public ArrayList<String> getChoice() {
        return Choice;
    }
    public ArrayList<String> getHex() {
        return Hex;
    }

    // setters
    public void setQuestion(String question) {
        this.Question = question;
    }
    public void setAnswer(String answer) {
        this.Answer = answer;
    }
    public void setChoice(ArrayList<String> choice) {
        this.Choice = choice;
    }
    public void setHex(ArrayList<String> hex) {
        this.Hex = hex;
    }
}
