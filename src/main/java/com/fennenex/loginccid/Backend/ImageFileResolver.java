/*
 * Builds the path for a JPEG file under a named folder of the app's private files directory,
 * creating the folder when needed. The single INSTANCE reads the context from LoginManager; it
 * only returns a path and writes no file.
 */
package com.fennenex.loginccid.Backend;

import android.content.Context;

import java.io.File;

import app.login.LoginManager;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageFileResolver {

    @NotNull
    public static final ImageFileResolver INSTANCE = new ImageFileResolver();

    private ImageFileResolver() {
        // Private constructor.
    }

    /**
     * Returns null when there is no context or the folder can't be created. For example, fileName
     * "avatar" and folderName "images" give "<filesDir>/images/avatar.jpg". A fileName that
     * already ends in ".jpg" gets the extension twice.
     */
    @Nullable
    public final String getImagePath(@NotNull String fileName, @NotNull String folderName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(folderName, "folderName");
        LoginManager.Companion companion = LoginManager.Companion;
        if (companion.getInstance().getContext() == null) {
            return null;
        } else {
            try {
                Context context = companion.getInstance().getContext();
                Intrinsics.checkNotNull(context);
                File destinationFile = context.getFilesDir();
                destinationFile = new File(destinationFile, folderName);
                // An existing folder is reused; mkdirs also creates missing parents when
                // folderName has several levels.
                if (!destinationFile.exists()) {
                    if (!destinationFile.mkdirs()) {
                        return null;
                    }
                }

                String imageName = fileName + ".jpg";
                return destinationFile.getPath() + File.separator + imageName;
            } catch (Error error) {
                return null;
            }
        }
    }
}
