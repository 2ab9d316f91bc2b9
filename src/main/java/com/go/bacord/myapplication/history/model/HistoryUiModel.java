/*
 * Wraps a history entry with its list index at wrap time and a row selection flag.
 */
package com.go.bacord.myapplication.history.model;

public class HistoryUiModel {
    public int number;
    public HistoryModel historyModel;
    public boolean checked = false;

    public HistoryUiModel(HistoryModel historyModel, int number) {
        this.historyModel = historyModel;
        this.number = number;
    }

}
