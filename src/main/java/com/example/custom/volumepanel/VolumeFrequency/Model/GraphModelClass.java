/*
 * A plain bean with a getter and a setter for each field. First_Spectrum_Activity sets title,
 * frequency, amplitude and date before DatabaseHelper.addData, and leaves id at 0.
 */
package com.example.custom.volumepanel.VolumeFrequency.Model;

/**
 * One saved reading, a row of DatabaseHelper's table; every value but the id is text.
 */
public class GraphModelClass {
    int id;
    String title;
    /**
     * Text with one decimal and a point, such as "539.7", which Garph_Open_Activity parses back.
     */
    String frequency;
    String amplitude;
    /**
     * Formatted as dd/MM/yyyy HH:mm when the reading is saved.
     */
    String currentDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
