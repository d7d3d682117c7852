/*
 * Caches a list of Artist objects as JSON in the app cache directory, one file per integer id,
 * using Gson to write and read it. A shared counter hands out ids through nextId and steps back
 * through releaseId, and a list is read back with the same id it was written under.
 */
package com.fennenex.stories;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.fennenex.stories.models.Artist;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class StoriesParamsStore {

    private static int paramCounter = 0;

    private StoriesParamsStore() {
    }

    public static final StoriesParamsStore INSTANCE = new StoriesParamsStore();

    public final void writeArtistStories(Context context, ArrayList<Artist> artistStories, int id) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(artistStories, "artistStories");
        // FileWriter creates or truncates the file, so a second write under the same id replaces
        // the earlier list.
        File cacheFile = cacheFile(context, id);
        BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile));
        // the failure, if any, is handed to the close call so it is kept as the primary exception
        Throwable cause = null;
        try {
            writer.write(new com.google.gson.Gson().toJson(artistStories));
        } catch (Throwable e) {
            cause = e;
            throw e;
        } finally {
            kotlin.io.CloseableKt.closeFinally(writer, cause);
        }
    }

    public final ArrayList<Artist> readArtistStories(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            File cacheFile = cacheFile(context, id);
            BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
            Artist[] list;
            try {
                // Gson returns null for an empty file; that null fails the next check, and the
                // method then returns null like for any other error.
                list = new com.google.gson.Gson().fromJson(reader, Artist[].class);
            } finally {
                reader.close();
            }
            Intrinsics.checkNotNullExpressionValue(list, "list");
            ArrayList result = new ArrayList(list.length);
            kotlin.collections.ArraysKt.toCollection(list, result);
            return result;
        } catch (Exception e) {
            // Missing files, malformed JSON and read errors all end here, so callers get null
            // rather than an exception.
            e.printStackTrace();
            return null;
        }
    }

    private File cacheFile(Context context, int id) {
        // For id 3 this gives the cache directory path followed by /StoriesExhibitionParams-3.
        return new File(context.getCacheDir() + "/StoriesExhibitionParams-" + id);
    }

    public int nextId() {
        // Post-increment returns the current value, so the first call yields 0 and the next 1.
        return paramCounter++;
    }

    public void releaseId() {
        // Only the counter moves: after ids 0 and 1 are issued, one release makes nextId return 1
        // again, and no cache file is deleted.
        paramCounter--;
    }
}
