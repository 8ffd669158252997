package aljx.java.util.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects files below a directory. Results gather over calls until clear.
 */
public class FileSearcher {

    private final ArrayList<File> fileList = new ArrayList<>();

    /**
     * Walks dir's children depth first. findFilter (null: all) picks which children are looked
     * at; a directory it rejects is not descended into. A child that matchFilter (null: all)
     * accepts is added. dir itself is never added.
     */
    public void findFiles(File dir, FileFilter findFilter, FileFilter matchFilter) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (findFilter != null && !findFilter.accept(child)) {
                continue;
            }
            if (matchFilter == null || matchFilter.accept(child)) {
                fileList.add(child);
            }
            if (child.isDirectory()) {
                findFiles(child, findFilter, matchFilter);
            }
        }
    }

    public void clear() {
        fileList.clear();
    }

    public ArrayList<File> getFileList() {
        return fileList;
    }

    /**
     * Each file's path relative to baseDir, with "/" between names, in the same order. For
     * example baseDir/sub/a.txt gives "sub/a.txt".
     */
    public static ArrayList<String> getDependedFileNameList(List<File> files, File baseDir) {
        int prefixLength = baseDir.getAbsolutePath().length() + 1;
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getAbsolutePath().substring(prefixLength).replace(File.separatorChar, '/'));
        }
        return names;
    }

}
