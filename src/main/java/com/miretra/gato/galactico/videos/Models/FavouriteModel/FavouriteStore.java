/*
 * Keeps all favourites as one JSON array string in a private preferences file; load parses the
 * whole array and save rewrites it, so callers change the returned list and pass it back whole.
 */
package com.miretra.gato.galactico.videos.Models.FavouriteModel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the favourites in SharedPreferences, as one JSON list.
 */
public class FavouriteStore {
    private static final String KEY = "favourites";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    public static List<FavouriteModel> load(Context context) {
        // With nothing saved, the default "[]" parses to an empty list that callers can add to.
        String json = prefs(context).getString(KEY, "[]");
        return new Gson().fromJson(json, new TypeToken<List<FavouriteModel>>() {}.getType());
    }

    public static void save(Context context, List<FavouriteModel> favourites) {
        prefs(context).edit().putString(KEY, new Gson().toJson(favourites)).apply();
    }
}
