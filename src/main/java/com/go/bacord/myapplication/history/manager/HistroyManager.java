/*
 * Keeps the process-wide scan history as an enum singleton, newest first and capped at MAX_SIZE
 * entries. Changes stay in memory until save writes the whole list as JSON into the default
 * SharedPreferences, and load reads it back into the same list instance.
 */
package com.go.bacord.myapplication.history.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.go.bacord.myapplication.history.model.HistoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public enum HistroyManager {
    INSTANCE;

    private ArrayList<HistoryModel> historyModelArrayList;
    private final String SAVE_KEY = "HISTROY_MODEL_SAVE_KEY";
    private final int MAX_SIZE = 100;

    /**
     * Creates the list on first use, so callers never get null and all share one instance.
     */
    public ArrayList<HistoryModel> getHistoryModelArrayList() {
        if(historyModelArrayList == null) {
            historyModelArrayList = new ArrayList<>();
        }

        return historyModelArrayList;
    }

    /**
     * Inserts at index 0 so the newest scan comes first; it does not persist, so call save to keep
     * it.
     */
    public void add(String url, int type, int scaleFactor, long frame) {
        getHistoryModelArrayList().add(0, new HistoryModel(url, type, scaleFactor, frame));
        try {
            // keep only the newest MAX_SIZE entries
            if(getHistoryModelArrayList().size() > MAX_SIZE) {
                // With 100 entries, a new scan makes 101, and indices 0 to 99 are copied back,
                // which drops the oldest at index 100.
                ArrayList<HistoryModel> list = new ArrayList<>();
                for(int i = 0; i < MAX_SIZE; i++) {
                    list.add(getHistoryModelArrayList().get(i));
                }
                getHistoryModelArrayList().clear();
                getHistoryModelArrayList().addAll(list);

            }
        } catch (Exception e) {

        }

    }

    /**
     * Replaces the contents rather than the list object, and ignores null.
     */
    public void addAll(ArrayList<HistoryModel> modelArrayList) {
        if(modelArrayList == null) {
            return;
        }
        getHistoryModelArrayList().clear();
        getHistoryModelArrayList().addAll(modelArrayList);
    }

    public void clear(Context context) {
        getHistoryModelArrayList().clear();
        INSTANCE.save(context);
    }

    public void save(Context context) {
        SharedPreferences history = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = history.edit();
        String json = new Gson().toJson(getHistoryModelArrayList());
        editor.putString(SAVE_KEY, json);
        editor.apply();
    }

    public void load(Context context) {
        SharedPreferences history = PreferenceManager.getDefaultSharedPreferences(context);
        // With no saved key the string is null, Gson returns null, and addAll leaves the list
        // unchanged.
        String json = history.getString(SAVE_KEY, null);
        // The TypeToken keeps the element type that erasure would lose, so entries come back as
        // HistoryModel.
        Type type = new TypeToken<ArrayList<HistoryModel>>(){}.getType();
        ArrayList<HistoryModel> historyModels = new Gson().fromJson(json, type);
        addAll(historyModels);
    }
}
