/*
 * Builds an AlertDialog listing the matching regular files of one folder, titled with the folder
 * path, and on a tap passes that file to every registered listener in the order they were added.
 * The folder and suffix are fixed at construction; listeners can be added any time before a tap.
 */
package com.belneren.rk.creditorsappudhaarbook.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of one folder that end with the given suffix and hands the chosen one to the
 * listeners.
 */
public class FileDialog {

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final List<FileSelectedListener> fileListenerList = new ArrayList<>();
    private final Activity activity;
    private final File currentPath;
    private final String fileEndsWith;

    public FileDialog(Activity activity, File initialPath, String fileEndsWith) {
        this.activity = activity;
        this.currentPath = initialPath;
        this.fileEndsWith = fileEndsWith;
    }

    public void addFileListener(FileSelectedListener listener) {
        fileListenerList.add(listener);
    }

    public void showDialog() {
        // The filter keeps only plain files, so a folder whose name ends in the suffix is left
        // out.
        String[] names = currentPath.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(fileEndsWith) && new File(dir, name).isFile();
            }
        });
        // File.list returns null when the path is not a readable folder; the empty array then
        // shows a dialog with no items instead of crashing.
        final String[] fileList = names == null ? new String[0] : names;
        new AlertDialog.Builder(activity)
                .setTitle(currentPath.getPath())
                .setItems(fileList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // fileList is the same array the dialog shows, so which indexes straight
                        // into it.
                        File chosenFile = new File(currentPath, fileList[which]);
                        for (FileSelectedListener listener : fileListenerList) {
                            listener.fileSelected(chosenFile);
                        }
                    }
                })
                .show();
    }
}
