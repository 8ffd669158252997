/*
 * Static helpers for the local file system: existence checks, creating, renaming and deleting
 * files and directories, reading and writing text, recursive copy and content replacement, and
 * packing or unpacking zip and jar archives. Many methods take a java.io.File and have String-path
 * overloads that build a File and delegate. Text reads go through StreamReader. Many readers and
 * writers pass failures to Tracer.e and return an empty string or list instead of throwing, while
 * the archive and copy methods declare IOException. The recursive walks (copyDirectory,
 * clearDirectory, replaceFilesContent, addToJar) descend depth first and apply an optional
 * FileFilter at every level.
 */
package aljx.java.util.file;

import aljx.java.util.debug.Tracer;
import aljx.java.util.file.filter.FileFilterSet;
import aljx.java.util.file.filter.FileSetFilter;
import aljx.java.util.file.filter.IsDirectory;
import aljx.java.util.file.filter.IsEmptyDirectory;
import aljx.java.util.file.filter.IsFile;
import aljx.java.util.file.zip.ZipEntryFile;
import aljx.java.util.file.zip.ZipHelper;
import aljx.java.util.file.zip.filter.ZipEntryFilter;
import aljx.java.util.stream.StreamReader;
import aljx.java.util.text.TextUtils;
import aljx.java.util.text.filter.StringFilter;
import aljx.java.util.text.modify.StringModifier;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * All members are static except saveToFile, which can only be called on an instance of this class.
 */
public class FileHelper {

    private static final boolean PRINT_LOG = false;

    /**
     * Relies on File.exists, so a relative path resolves against the working directory and the
     * name is matched by the file system's own case rules; isExist below compares names exactly.
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    public static boolean createDirectory(File parent, String child) {
        return createDirectory(new File(parent, child));
    }

    /**
     * True only when the directory was absent and mkdir made it. An existing directory gives
     * false, and because mkdir makes no missing parents, a path whose parent is absent also gives
     * false.
     */
    public static boolean createDirectory(File dir) {
        return !dir.isDirectory() && dir.mkdir();
    }

    public static boolean createFile(File parent, String child) {
        return createFile(new File(parent, child));
    }

    /**
     * True when the path was not already a regular file and createNewFile returned without
     * throwing, whatever boolean it gave. An existing file gives false; the writers below ignore
     * this result and test exists afterwards.
     */
    public static boolean createFile(File file) {
        if (!file.isFile()) {
            try {
                file.createNewFile();
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike createFile(File), IOException propagates and the result is createNewFile's own, which
     * is false when the file already exists.
     */
    public static boolean createFile(String fileName) throws IOException {
        File f = new File(fileName);
        return f.createNewFile();
    }

    /**
     * Deletes only when the filter accepts the file, and the delete result is dropped; a null
     * filter throws NullPointerException.
     */
    public static void deleteFile(File checkingFile, FileFilter filter) {
        if (filter.accept(checkingFile)) {
            checkingFile.delete();
        }
    }

    /**
     * Keeps the parent directory and swaps only the last name. For a path with no parent,
     * getParent is null and the new File is just the bare name, relative to the working directory.
     */
    public static File newFileName(File file, String name) {
        return new File(file.getParent(), name);
    }

    /**
     * Literal (not regex) replacement of every occurrence in the last name only, e.g. a.txt with
     * target .txt and replacement .bak gives a.bak in the same folder.
     */
    public static File newFileName(File file, String target, String replacement) {
        return newFileName(file, file.getName().replace(target, replacement));
    }

    public static boolean rename(File file, String name) {
        return rename(file, name, false);
    }

    /**
     *
     * @param file
     * @param name
     * @param deleteTarget - if target is exists - delete target file
     * @return
     */
    public static boolean rename(File file, String name, boolean deleteTarget) {
        File newFileName = newFileName(file, name);
        // Deleting first lets renameTo go ahead where an existing target would block it; a
        // non-empty directory cannot be removed by delete, and the rename then returns false.
        if (deleteTarget && newFileName.exists()) {
            newFileName.delete();
        }
        return file.renameTo(newFileName);
    }

    /**
     * Same as rename(File, String) with the new name made by literal replacement; an existing
     * target is left in place.
     */
    public static boolean rename(File file, String target, String replacement) {
        File newFileName = newFileName(file, target, replacement);
        return file.renameTo(newFileName);
    }

    public static boolean renameDirectory(File parent, String source, String destination) {
        return renameDirectory(new File(parent, source), new File(parent, destination));
    }

    /**
     * Only directories are renamed; a plain file or a missing source returns false and destination
     * is not touched.
     */
    public static boolean renameDirectory(File source, File destination) {
        return source.isDirectory() && source.renameTo(destination);
    }

    /**
     * Builds a dir path which points on the same path segment as the dir of file,
     * but with the ancestor dir at parentDirLevel renamed to parentDirName.
     *
     * @param file
     * @param parentDirName - name for new dir
     * @param parentDirLevel - how many levels up the renamed dir is
     * @param createDirs - create the dirs of the new path
     * @return dir, which points on the same path segment under the renamed dir
     */
    public static File renameDirectorySegment(File file, String parentDirName, int parentDirLevel, boolean createDirs) {
        // Level 0 targets the file's own directory; negative levels are rejected. A level greater
        // than the number of ancestors leaves dirForRename null and the next getName throws
        // NullPointerException.
        if (parentDirLevel < 0) {
            throw new IllegalArgumentException();
        }
        File topLevelDir = null; // top dir for rename

        // For a plain file the walk starts at its parent, so the file name itself is never part of
        // the result.
        if (file.isDirectory()) {
            topLevelDir = file;
        } else {
            topLevelDir = file.getParentFile();
        }

        File dirForRename = topLevelDir;

        // The stack holds the names walked past, pushed innermost first, so popping rebuilds them
        // top-down under the renamed dir. Example: /a/b/c/x.txt, level 2, name z pushes c and b,
        // stops at /a, swaps it for /z, then yields /z/b/c.
        Stack<String> stack = new Stack<>();
        for (int i = 0; i < parentDirLevel; i++) {
            stack.push(dirForRename.getName());
            dirForRename = dirForRename.getParentFile();
        }

        File dirRenamed = newFileName(dirForRename, parentDirName);
        // Nothing on disk is renamed; only new directories are made. mkdir makes no parents, so
        // the renamed dir needs an existing parent, and each popped segment is created under the
        // one made just before it.
        if (createDirs && (!dirRenamed.exists() || !dirRenamed.isDirectory())) {
            dirRenamed.mkdir();
        }

        while (!stack.isEmpty()) {
            String dirSegName = stack.pop();
            dirRenamed = new File(dirRenamed, dirSegName);
            if (createDirs) {
                dirRenamed.mkdir();
            }
        }

        return dirRenamed;
    }

    /**
     * Every child is processed, plain files included, while srcDir itself keeps its name.
     */
    public static void findAndReplaceDirectoryName(File srcDir, String regex, String replacement) {
        if (srcDir.isDirectory()) {
            String[] children = srcDir.list();
            for (int i = 0; i < children.length; i++) {
                File subDir = new File(srcDir, children[i]);
                // Recursing before renaming handles children first, so the File objects built from
                // this still unrenamed path stay valid for the whole descent.
                findAndReplaceDirectoryName(subDir, regex, replacement);
                replaceDirectoryName(subDir, regex, replacement);
            }
        }
    }

    private static void replaceDirectoryName(File srcDir, String regex, String replacement) {
        String name = srcDir.getName();
        // The regex runs over the last name only, so the directory stays in its parent, which
        // keeps its current name until its own turn comes.
        String newName = name.replaceAll(regex, replacement);
        // Unchanged names are skipped, so only names the regex actually alters reach renameTo,
        // whose result is ignored.
        if (!newName.equals(name)) {
            srcDir.renameTo(new File(srcDir.getParentFile(), newName));
        }

    }

    /**
     * Removes everything under srcDir but keeps srcDir itself.
     */
    public static void clearDirectory(File srcDir) throws IOException {
        clearDirectory(srcDir, null, null);
    }

    /**
     * findFilter picks which children are visited at all, so a rejected directory is neither
     * descended into nor deleted; deleteFilter picks which visited entries are removed. Null for
     * either means accept all. A directory is emptied before its own delete because File.delete
     * fails on a non-empty directory; if a filter kept some contents, that delete just returns
     * false.
     */
    public static void clearDirectory(File srcDir, FileFilter findFilter, FileFilter deleteFilter) throws IOException {
        if (srcDir.isDirectory()) { // has subDirs
            // All children are collected before any is processed, so the listing is finished
            // before deletes change the directory.
            ArrayList<File> childFilesList = new ArrayList<>();
            File[] childFileArr = srcDir.listFiles();
            for (File file : childFileArr) {
                if (findFilter == null || findFilter.accept(file)) {
                    childFilesList.add(file);
                }
            }
            for (File file : childFilesList) {
                if (file.isDirectory()) { // remove file childs
                    clearDirectory(file, findFilter, deleteFilter);
                }
                if (deleteFilter == null || deleteFilter.accept(file)) {
                    file.delete();
                }
            }
        }
    }

    /* READ FILES */
    public static String readFile(String path) {
        File file = new File(path);
        return readFile(file);
    }

    /**
     * Read file content
     *
     * @param file
     * @return
     */
    public static String readFile(File file) {
        // An empty string is returned on any failure, including a missing file, so an empty result
        // cannot tell an empty file from an unreadable one.
        String result = "";
        try {
            result = StreamReader.streamToString(new FileInputStream(file));
        } catch (Exception e) {
            Tracer.e(e);
        }
        return result;
    }

    /**
     * Reads the contents of a file into a String. The file is always closed.
     *
     * @exception IOException
     */
    public static String readFile2(File fileForRead) throws IOException {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(fileForRead);
            FileChannel fc = stream.getChannel();
            // Maps the whole file read-only and decodes it with the platform default charset.
            // FileChannel.map rejects sizes above Integer.MAX_VALUE, so files over about 2 GB
            // throw IllegalArgumentException. Closing the stream in finally also closes its
            // channel.
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            return Charset.defaultCharset().decode(bb).toString();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public static List<String> readFileStrings(File file) {
        return readFileStrings(file, null);
    }

    public static List<String> readFileStrings(String path) {
        return readFileStrings(new File(path), null);
    }

    public static List<String> readFileStrings(String path, StringFilter stringFilter) {
        return readFileStrings(new File(path), stringFilter);
    }

    public static List<String> readFileStrings(File file, StringFilter stringFilter) {
        // Starting with an empty list means an IOException, a missing file included, still leaves
        // the caller an empty list; stringFilter, possibly null, is handed to StreamReader
        // unchanged.
        List<String> stringList = new ArrayList<>();
        try {
            stringList = StreamReader.streamToStringList(new FileInputStream(file), stringFilter);
        } catch (IOException e) {
            Tracer.e(e);
        }
        return stringList;
    }

    /* WRITE FILES */
    public static void writeFileStrings(String path, List<String> stringList) {
        writeFileStrings(new File(path), stringList);
    }

    public static void writeFileStrings(File targetFile, List<String> stringList) {
        // createFile makes the file when absent, and the exists check skips writing if that
        // failed. FileWriter truncates any old content and writes with the platform default
        // charset.
        createFile(targetFile);
        if (targetFile.exists()) {
            try {                
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(targetFile));
                try {
                    // Lines are joined by the platform line separator with none after the last,
                    // e.g. [a, b] gives a, newline, b; an empty list leaves an empty file.
                    for (int i = 0; i < stringList.size() - 1; i++) {
                        String line = stringList.get(i);
                        bufferedWriter.write(line);
                        bufferedWriter.newLine();
                    }
                    if (stringList.size() > 0) {
                        bufferedWriter.write(stringList.get(stringList.size() - 1)); // write last element
                    }
                } finally {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                Tracer.e(e);
            }
        }
    }

    /**
     * Overwrites the whole file with line exactly as given, adding no line separator. A null line
     * makes write throw NullPointerException, which the IOException handler does not catch.
     */
    public static void writeFileString(File targetFile, String line) {
        createFile(targetFile);
        if (targetFile.exists()) {
            try {                
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(targetFile));
                try {
                    bufferedWriter.write(line);
                    bufferedWriter.flush();
                } finally {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                Tracer.e(e);
            }
        }
    }

    public static void writeValues(File targetFile, List<String> valuesList) {
        writeValues(targetFile, valuesList, null);
    }

    public static void writeValues(File targetFile, List<String> valuesList, String separator) {
        // Values go on one line with the separator between them and none at the end; the default
        // is comma and space, so [1, 2, 3] gives 1, 2, 3.
        if (separator == null) {
            separator = ", ";
        }
        createFile(targetFile);
        if (targetFile.exists()) {
            try {                
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(targetFile));
                try {
                    for (int i = 0; i < valuesList.size() - 1; i++) {
                        String line = valuesList.get(i);
                        bufferedWriter.write(line);
                        bufferedWriter.write(separator);
                    }
                    if (valuesList.size() > 0) {
                        bufferedWriter.write(valuesList.get(valuesList.size() - 1)); // write last element
                    }
                } finally {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                Tracer.e(e);
            }
        }
    }

    /**
     * Returns bare names, not paths, in listFiles order, which is unsorted. When listFiles gives
     * null because dir is not a directory or cannot be read, the result is an empty array.
     */
    public static String[] list(File dir, FileFilter filter) {
        ArrayList<String> list = new ArrayList<>();
        File[] fileArr = dir.listFiles(filter);
        if (fileArr != null) {
            for (File f : fileArr) {
                list.add(f.getName());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     *
     * @param sourceLocation - can be file or directory
     * @param targetLocation - can be any existed or non existed path
     * @throws IOException
     */
    public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        copyDirectory(sourceLocation, targetLocation, null);
    }

    /**
     *
     * @param sourceLocation - can be file or directory
     * @param targetLocation
     * @param filter - can be null for all files
     * @throws IOException
     */
    public static void copyDirectory(File sourceLocation, File targetLocation, FileFilter filter) throws IOException {
        // A directory is mirrored by making targetLocation with mkdir, which needs its parent to
        // exist, and copying each child to the same name under it; anything else goes to copyFile.
        // The filter is applied at every level, so a filter that rejects directories also stops
        // descent into them.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }
            // Without a filter list() gives every child name; with one, list(File, FileFilter)
            // keeps only the names of accepted children.
            String[] children = filter == null ? sourceLocation
                    .list() : list(sourceLocation, filter);
            for (int i = 0; i < children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]), filter);
            }
        } else {
            copyFile(sourceLocation, targetLocation);
        }
    }

    /**
     * Copying one file from sourceLocation to targetLocation
     *
     * @param sourceLocation - should be filtered
     * @param targetLocation - not filtered
     */
    public static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        // Directories are ignored here; copying trees is done by copyDirectory.
        if (sourceLocation.isDirectory()) {
            // do nothing
            return;
        }
        // An existing target is deleted and rebuilt. If it cannot be deleted, the exists check
        // below stays true and the copy is skipped with no exception.
        if (targetLocation.exists()) {
            targetLocation.delete();
        }
        if (!targetLocation.exists()) {
            // A failing createNewFile is only logged; the FileOutputStream below opens the path
            // anyway.
            try {
                targetLocation.createNewFile();
            } catch (IOException e) {
                Tracer.e(e);
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(sourceLocation);
                out = new FileOutputStream(targetLocation);

                // Copy the bits from instream to outstream
                byte[] buffer = new byte[1024];
                int length = 0;
                // Loops while read returns a positive count; FileInputStream returns -1 at end of
                // file, which ends the copy.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } finally {
                // Close errors are swallowed one stream at a time, so a failing close on the input
                // still lets the output close, and only an exception from the copy itself reaches
                // the caller.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Copying files from sourceLocation to targetLocation
     *
     * @param sourceLocation - should be filtered
     * @param targetLocation - not filtered
     */
    public static void copyFiles(File[] sourceLocation, File targetLocation) throws IOException {
        // A null array, as File.listFiles returns for a non-directory, means nothing to copy. Each
        // source keeps its name under targetLocation, which must already be a directory, and
        // directories in the array are skipped by copyFile.
        if (sourceLocation == null) {
            return;
        }
        for (File file : sourceLocation) {
            copyFile(file, new File(targetLocation, file.getName()));
        }
    }

    /**
     *
     * @param source - can be file or directory
     * @param targetLocation
     */
    public static void zip(File source, File targetLocation) throws IOException {
        zipFiles(new File[]{source}, targetLocation, null);
    }

    /**
     *
     * @param source - can be file or directory
     * @param targetLocation
     * @param findFilter
     */
    public static void zip(File source, File targetLocation, FileFilter findFilter) throws IOException {
        zipFiles(new File[]{source}, targetLocation, findFilter);
    }

    /**
     *
     * @param sourceLocation
     * @param targetLocation
     * @param findFilter
     * @throws IOException
     */
    public static void zipFiles(File[] sourceLocation, File targetLocation, FileFilter findFilter) throws IOException {
        // The archive is always built from empty: an existing target is deleted, and an
        // IOException is thrown if it survives the delete or cannot be created afresh.
        if (targetLocation.exists()) {
            targetLocation.delete();
        }
        if (targetLocation.exists()) {
            throw new IOException("Filed delete " + targetLocation);
        }
        boolean result = targetLocation.createNewFile();
        if (!result) {
            throw new IOException("File already exists!");
        }

        // One FileSearcher serves every source directory, and clear() is called before each
        // search.
        FileSearcher fileSearcher = new FileSearcher();

        ArrayList<ZipEntryFile> zipEntryFileList = new ArrayList<>();
        for (File f : sourceLocation) {
            if (f.isDirectory()) {
                fileSearcher.clear();

                // The search also looks for empty directories because, unlike other directories,
                // nothing stored inside them would make them reappear on extraction.
                fileSearcher.findFiles(f, findFilter,
                        new FileFilterSet(true,
                                FileSetFilter.excludeInstance(targetLocation, f),
                                new FileFilterSet(new IsFile(), new IsEmptyDirectory())) // поиск файлов и пустых директорий
                );
                ArrayList<File> fileList = fileSearcher.getFileList();
                // The loop reads fileList and dependedFileNameList by the same index, so the name
                // list must have at least as many items as the file list.
                ArrayList<String> dependedFileNameList = FileSearcher.getDependedFileNameList(fileList, f);

                for (int i = 0; i < fileList.size(); i++) {
                    zipEntryFileList.add(new ZipEntryFile(fileList.get(i), dependedFileNameList.get(i)));
                }
            } else {
                // all files is dependent
                zipEntryFileList.add(new ZipEntryFile(f, f.getName()));
            }
        }

        // All entries from every source are collected and passed to ZipHelper.fixEntryList before
        // the archive stream is opened.
        ZipHelper.fixEntryList(zipEntryFileList);

        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetLocation)));

            // Entries are written in list order; an entry that is now neither directory nor file,
            // for example one removed since the search, is left out without error.
            for (ZipEntryFile zipEntryFile : zipEntryFileList) {
                if (zipEntryFile.file.isDirectory()) {
                    // Directory entries carry no data. Only the name with a trailing "/" is
                    // written.
                    ZipEntry entry = new ZipEntry(zipEntryFile.getEntryName() + "/");
                    zos.putNextEntry(entry);
                    zos.closeEntry();
                } else if (zipEntryFile.file.isFile()) {
                    ZipEntry entry = new ZipEntry(zipEntryFile.getEntryName());
                    zos.putNextEntry(entry);
                    // Each source file's stream is closed before closeEntry, so only one source
                    // file is open at a time.
                    FileInputStream in = new FileInputStream(zipEntryFile.file);
                    try {
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = in.read(buffer)) > 0) {
                            zos.write(buffer, 0, length);
                        }
                    } finally {
                        in.close();
                    }
                    zos.closeEntry();
                }
            }
        } finally {
            // Closing the zip stream also finishes the archive; an IOException at that point is
            // swallowed and not reported to the caller.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void unzip(File zipFile, File outDir) throws IOException {
        unzip(zipFile, outDir, null);
    }

    public static void unzip(File zipFile, File outDir, ZipEntryFilter filter) throws IOException {

        // outDir is prepared before the archive is opened: a plain file at that path is deleted
        // and replaced by a directory, and a missing one is made with mkdir, which needs its
        // parent to exist. If it still is not a directory, IllegalStateException is thrown.
        if (outDir.exists()) {
            if (!outDir.isDirectory()) {
                outDir.delete(); // is file
                outDir.mkdir(); // create directory
            }
        } else {
            outDir.mkdir();
        }
        if (!outDir.isDirectory()) {
            throw new IllegalStateException("Failed prepare dir");
        }

        ZipInputStream zin = null;
        try {
            zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                // Entries the filter rejects are not read; the next getNextEntry moves past their
                // data.
                if (filter == null || filter.accept(entry)) {

                    String name = entry.getName();
                    // The entry name is resolved against outDir and compared by canonical path, so
                    // a name such as ../x that would land outside outDir is skipped instead of
                    // extracted.
                    if (!isInsideDir(outDir, new File(outDir, name))) {
                        // entry points outside of outDir - skip
                        continue;
                    }

                    // Directory entries become folders via mkdirs. For a file, the parent folders
                    // named by ZipHelper.getDirectory are made first, because an archive need not
                    // list directory entries before its files.
                    if (ZipHelper.isDirectory(entry)) {
                        mkdirs(outDir, name);
                    } else { // FILE
                        String dir = ZipHelper.getDirectory(entry);
                        if (!TextUtils.isEmpty(dir)) {
                            mkdirs(outDir, dir);
                        }
                        // zin is positioned at this entry, so the copy covers only this entry's
                        // data, and the loop keeps reading zin for the next one.
                        StreamReader.CloseControl.streamToFile(zin, new File(outDir, name), false);
                    }
                }
            }
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * Запаковываем файлы sourceDir в destinationFiles
     */
    static public void packJar(File sourceDir, File destinationFile)
            throws IOException {
        packJar(sourceDir, destinationFile, null, null);
    }

    static public void packJar(File sourceDir, File destinationFile, String version)
            throws IOException {
        packJar(sourceDir, destinationFile, version, null);
    }

    /**
     *
     * @param sourceDir
     * @param destinationFile
     * @param version
     * @param mainClass
     * @throws IOException
     */
    static public void packJar(File sourceDir, File destinationFile, String version, String mainClass)
            throws IOException {
        // Any old archive is removed first; the delete result is ignored, and FileOutputStream
        // would truncate the file anyway.
        destinationFile.delete();

        Manifest manifest = new Manifest();
        // Manifest-Version is always set, and version and main class are added only when
        // non-empty; JarOutputStream writes this manifest as the archive's first entry.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (!TextUtils.isEmpty(version)) {
            manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
        }
        if (!TextUtils.isEmpty(mainClass)) {
            manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
            // Rest of main class name, including . but not .class
        }
        JarOutputStream target = new JarOutputStream(new FileOutputStream(destinationFile), manifest);
        // Backslashes become slashes because jar entry names use /. topDir ends in a slash and its
        // length is the prefix cut from every later path: source build/out gives build/out/ (10
        // chars), so build/out/a/B.class becomes entry a/B.class.
        String topDir = sourceDir.getPath().replace("\\", "/");
        if (!TextUtils.isEmpty(topDir) && !topDir.endsWith("/")) {
            topDir += "/";
        }
        try {
            addToJar(topDir.length(), sourceDir, target);
        } finally {
            // Closing the jar stream finishes the archive even when adding entries threw.
            target.close();
        }
    }

    private static void addToJar(int jarDirsStartIndex, File source, JarOutputStream target)
            throws IOException {
        BufferedInputStream in = null;
        try {
            if (source.isDirectory()) {
                // добавляем путь к директории
                String name = source.getPath().replace("\\", "/");
                // The top directory's own path is no longer than the prefix, so this check gives
                // it no entry; deeper directories get a name ending in / with the prefix cut off.
                // In the example, build/out (9 chars) is skipped and build/out/a/ becomes a/.
                if (!name.isEmpty() && (name.length() > jarDirsStartIndex)) {
                    if (!name.endsWith("/")) {
                        name += "/";
                    }
                    name = name.substring(jarDirsStartIndex);
                    JarEntry entry = new JarEntry(name);
                    entry.setTime(source.lastModified());
                    target.putNextEntry(entry);
                    target.closeEntry();
                }

                // Children are added after their directory's entry, depth first in listFiles
                // order, all with the same prefix length.
                for (File nestedFile : source.listFiles()) {
                    addToJar(jarDirsStartIndex, nestedFile, target);
                }
                return;
            }

            // File entries use the same prefix cut and no trailing slash, and keep the file's
            // modification time.
            String name = source.getPath().replace("\\", "/").substring(jarDirsStartIndex);
            JarEntry entry = new JarEntry(name);
            entry.setTime(source.lastModified());
            target.putNextEntry(entry);
            in = new BufferedInputStream(new FileInputStream(source));

            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read returns -1 at end of file, then closes the entry.
            while (true) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                target.write(buffer, 0, count);

            }
            target.closeEntry();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static void unpackJar(String source, String destinationDir) throws IOException {
        unpackJar(new File(source), new File(destinationDir));
    }

    public static void unpackJar(File source, File destinationDir) throws IOException {

        // Only the last level of destinationDir is made; an existing directory is kept.
        destinationDir.mkdir();
        JarFile jar = new JarFile(source);
        try {
            Enumeration<JarEntry> enumEntries = jar.entries();
            while (enumEntries.hasMoreElements()) {
                JarEntry entry = enumEntries.nextElement();
                // The path is built by joining destinationDir, the platform separator and the
                // entry name as strings; a / inside the entry name still acts as a path separator
                // in java.io.File.
                File f = new File(destinationDir + File.separator + entry.getName());
                // Same containment check as in unzip: entries resolving outside destinationDir are
                // skipped.
                if (!isInsideDir(destinationDir, f)) {
                    // entry points outside of destinationDir - skip
                    continue;
                }
                // Parent folders are made on demand for each new path, so directory entries need
                // no work of their own and are skipped right after.
                if (!f.exists()) {
                    f.getParentFile().mkdirs();
                }
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream is = jar.getInputStream(entry); // get the input stream
                FileOutputStream fo = new FileOutputStream(f);
                try {
                    while (is.available() > 0) { // write contents of 'is' to 'fo'
                        fo.write(is.read());
                    }
                } finally {
                    // The finally closes the output file and then the entry stream.
                    fo.close();
                    is.close();
                }
            }
        } finally {
            jar.close();
        }

    }

    /**
     * True only when the directory was absent and mkdirs made it; an existing path gives false,
     * which the callers above ignore.
     */
    private static boolean mkdirs(File outDir, String path) {
        File d = new File(outDir, path);
        if (!d.exists()) {
            return d.mkdirs();
        }
        return false;
    }

    // Checks that the archive entry path stays within dir
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve . and .. segments, so the test is made on the location a path
        // really names. Example: dir /out and entry ../etc/x resolve to /etc/x, which fails both
        // tests.
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator stops a sibling that shares the prefix from passing, e.g. /out2/x
        // starts with /out but not with /out/; the equality test admits an entry that resolves to
        // dir itself.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    static public void replaceFileStr(File fileForReplace, String regex, String replacement) throws IOException {
        // The whole file is read into memory, every regex match replaced and the file rewritten in
        // place with the default charset. replacement follows String.replaceAll rules, so $ and
        // backslash in it have special meaning.
        String fileContent = StreamReader.streamToString(new FileInputStream(fileForReplace));
        fileContent = fileContent.replaceAll(regex, replacement);

        FileWriter os = new FileWriter(fileForReplace);
        try {
            os.write(fileContent);
            os.flush();
        } finally {
            os.close();
        }
    }

    /**
     *
     * @param targetFile - file or directory
     * @param regex
     * @param replacement
     * @param filter - can be null for all files
     */
    public static void replaceFilesContent(File targetFile, String regex, String replacement, FileFilter filter) {
        // The filter is checked on every child, directories included, so a filter that rejects
        // directories stops descent; targetFile itself is never filtered. A failure on one file is
        // logged and the walk goes on.
        if (targetFile.isDirectory()) {
            File[] files = targetFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (filter == null || filter.accept(file)) {
                    replaceFilesContent(file, regex, replacement, filter);
                }
            }
        } else {
            try {
                replaceFileStr(targetFile, regex, replacement);
            } catch (IOException e) {
                Tracer.e(e);
            }
        }
    }

    /**
     * Returns true if a file exists, otherwise <code>false</code>.<br> The
     * specified file may not exist because it does not exist or because it is
     * case insensitive different from an existing file. The call must have read
     * access right.
     *
     * @param file specifies a file. The method must not be <code>null</code>.
     * @return <code>true</code> if a file can be opened for reading otherwise
     * <code>false</code> A reason might be that the file does not exist.
     */
    public static boolean isExist(File file) {
        // Compares the exact name against the parent's listing, so on a case-insensitive file
        // system a differently cased name gives false where File.exists gives true. A path with no
        // parent part, such as a bare relative name, gives false, as does a parent that cannot be
        // listed.
        boolean exist = false;
        //check if the path of the file is in a directory.
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            String[] list = parentFile.list();
            if (list != null) {
                List<String> fileList = Arrays.asList(list);
                final String name = file.getName();
                exist = fileList.contains(name);
            }
        }
        return exist;
    }

    /**
     * Returns true if a file exists, otherwise <code>false</code>.<br> The
     * specified file may not exist because it does not exist or because it is
     * case insensitive different from an existing file. The call must have read
     * access right.
     *
     * @param path specifies a file. The method must not be <code>null</code>.
     * @return <code>true</code> if a file can be opened for reading otherwise
     * <code>false</code> A reason might be that the file does not exist.
     */
    public static boolean isExist(String path) {
        return isExist(new File(path));
    }

    public static void modifyFileContent(String inputFilePath, String outputFilePath, StringModifier stringModifier) {
        File inputFile = new File(inputFilePath), outputFile = new File(outputFilePath);
        modifyFileContent(inputFile, outputFile, stringModifier);
    }

    public static void modifyFileContent(File inputFile, File outputFile, StringModifier stringModifier) {
        // Both files are created if missing, so a missing input reads as empty text, the modifier
        // still runs, and the output is overwritten with its result.
        createFile(inputFile);
        createFile(outputFile);
        String text = FileHelper.readFile(inputFile);

        String modifiedText = stringModifier.modify(text);
        FileHelper.writeFileString(outputFile, modifiedText);
    }

    public static void copyFileContent(String inputFilePath, String outputFilePath, StringFilter stringFilter) {
        File inputFile = new File(inputFilePath), outputFile = new File(outputFilePath);
        copyFileContent(inputFile, outputFile, stringFilter);
    }

    public static void copyFileContent(File inputFile, File outputFile, StringFilter stringFilter) {
        // Creating the input first turns a missing input into an empty one, giving an empty output
        // file instead of a logged read error.
        createFile(inputFile);
        List<String> filteredStrings = FileHelper.readFileStrings(inputFile, stringFilter);
        FileHelper.writeFileStrings(outputFile, filteredStrings);
    }

    /**
     * Go to child dir
     *
     * @param releaseSourcePath
     * @param levelCount - ot 1 do n. levelCount >= 1
     * @return
     */
    public static File goDeeper(File releaseSourcePath, int levelCount) {
        // At each level it steps into the first subdirectory listFiles returns, whose order is not
        // defined, so with several subdirectories the path taken can differ between systems.
        // Example: levelCount 2 from /r holding only /r/a/b gives /r/a/b; a level with no
        // subdirectory throws IllegalStateException naming the level reached.
        if (levelCount < 1) {
            throw new IllegalArgumentException("level = " + levelCount);
        }

        File dir = releaseSourcePath;
        int curLevel = 0;
        while (curLevel < levelCount) {
            curLevel++;
            File[] files = dir.listFiles(new IsDirectory());

            if (files != null && files.length > 0) {
                dir = files[0];
            } else {
                throw new IllegalStateException("Filed go to level " + curLevel + " in " + releaseSourcePath.getAbsolutePath() + " cur dir = " + dir);
            }
        }

        return dir;
    }

    public static File getCurrentDir() {
        String property = System.getProperty("user.dir");
        // If the property counts as empty, the fallback File("1.txt").getParentFile() is null,
        // since a bare name has no parent part, so callers can get null.
        return TextUtils.isEmpty(property)
                ? new File("1.txt").getParentFile() : new File(property);
    }

    /**
     * @param bytes
     * @param file path for output info
     */
    public boolean saveToFile(byte[] bytes, File file) {
        // True once all bytes are written; any exception during open or write gives false and is
        // not reported, and close errors are ignored too.
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(bytes);
            return true;
        } catch (Exception ex) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return false;
    }

}
