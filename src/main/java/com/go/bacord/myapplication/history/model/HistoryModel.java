/*
 * Holds one scanned text and its type, a BarcodeFormat ordinal read by the list rows.
 */
package com.go.bacord.myapplication.history.model;

public class HistoryModel {
    public String url = "";
    public int type;

    public HistoryModel(String url, int type, int height, long frame) {
        this.url = url;
        this.type = type;
    }
}
