/*
 * Build-step helpers that work on files through FileHelper and FileSearcher. They extract the
 * classes.jar from each .aar archive in a directory as a same-named .jar, delete those archives,
 * zip a release directory without its maven-metadata files, and merge several jars into one. Every
 * step catches IOException, logs it through Tracer and carries on with the next step.
 */
package aljx.java.util.builder;

import aljx.java.util.debug.Tracer;
import aljx.java.util.file.FileHelper;
import aljx.java.util.file.FileSearcher;
import aljx.java.util.file.filter.FileFilterSet;
import aljx.java.util.file.filter.FileNameMatch;
import aljx.java.util.file.filter.FileType;
import aljx.java.util.file.filter.IsEmptyDirectory;
import aljx.java.util.file.filter.IsFile;
import aljx.java.util.file.zip.filter.RootZippedFileEntryFilter;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;

public class BuildHelper {

    /**
     * Each .aar found yields a classes.jar placed directly in aarLibsDir. That file is renamed
     * before the next archive is handled, because every archive extracts to the same name; for
     * example, lib.aar ends up as lib.jar.
     */
    public static void getAarJars(File aarLibsDir) {
        FileSearcher fileSearcher = new FileSearcher();
        fileSearcher.findFiles(aarLibsDir, new IsFile(), new FileType(new String[]{".aar"}));
        final ArrayList<File> aarLibs = fileSearcher.getFileList();
        for (final File aar : aarLibs) {
            try {
                FileHelper.unzip(aar, aarLibsDir, new RootZippedFileEntryFilter(new String[]{"classes.jar"}));
            } catch (IOException e) {
                Tracer.e(e);
            }
            FileHelper.rename(new File(aarLibsDir, "classes.jar"), aar.getName().replace(".aar", ".jar"), true);
        }
    }

    public static void clearArr(File aarLibsDir) {
        FileSearcher fileSearcher = new FileSearcher();
        fileSearcher.findFiles(aarLibsDir, new IsFile(), new FileType(new String[]{".aar"}));
        final ArrayList<File> aarLibs = fileSearcher.getFileList();
        for (final File aar : aarLibs) {
            aar.delete();
        }
    }

    /**
     * The archive lands in buildDir, named after the source directory and the version; for
     * example, repo and 1.0 give repo_1.0.zip.
     */
    public static void getPublishZip(File buildDir, File releaseSourcePath, String version) {
        try {
            FileHelper.zip(releaseSourcePath,
                    new File(buildDir, releaseSourcePath.getName() + "_" + version + ".zip"),
                    FileNameMatch.excludeFileInstance("maven-metadata.xml", "maven-metadata.xml.md5", "maven-metadata.xml.sha1"));
        } catch (IOException e) {
            Tracer.e(e);
        }
    }

    public static void joinJars(ArrayList<File> jars, File outputDir, String name, String version) {
        // Clearing the working directory first keeps files from an earlier run out of the merged
        // jar; all jars are then unpacked into it in list order, so later jars share the same
        // tree.
        File unpackedDir = new File(outputDir, name);
        try {
            FileHelper.clearDirectory(unpackedDir);
        } catch (IOException e) {
            Tracer.e(e);
        }
        for (File jar : jars) {
            try {
                FileHelper.unpackJar(jar, unpackedDir);
            } catch (IOException e) {
                Tracer.e(e);
            }
        }
        try {
            // A second pass with a filter set naming MANIFEST.MF, BuildConfig.class,
            // BuildConfig.java and empty directories strips these before the tree is packed into
            // outputDir/name.jar with the given version.
            FileHelper.clearDirectory(unpackedDir, null, new FileFilterSet(new FileFilter[]{
                    new FileNameMatch(new String[]{"MANIFEST.MF", "BuildConfig.class", "BuildConfig.java"}),
                    new IsEmptyDirectory()}));
        } catch (IOException e) {
            Tracer.e(e);
        }

        File outputJar = new File(outputDir, name + ".jar");
        try {
            FileHelper.packJar(unpackedDir, outputJar, version);
        } catch (IOException e) {
            Tracer.e(e);
        }
    }

}
