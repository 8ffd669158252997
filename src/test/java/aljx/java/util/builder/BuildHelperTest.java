/*
 * Tests BuildHelper's jar and archive steps against small zips built in a temporary folder. Each
 * test builds its input with TestFiles, calls one BuildHelper method, and then checks the files or
 * zip entries that are left.
 */
package aljx.java.util.builder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.jar.JarFile;

import static aljx.java.util.TestFiles.entries;
import static aljx.java.util.TestFiles.read;
import static aljx.java.util.TestFiles.write;
import static aljx.java.util.TestFiles.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BuildHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getAarJarsSavesEachRootClassesJar() throws Exception {
        File libs = tmp.newFolder("libs");
        // lib-a holds classes.jar both at the root and under libs/. Only the root one, with
        // content "A", should become lib-a.jar, and no other entry may be unpacked into libs.
        zip(new File(libs, "lib-a.aar"), "AndroidManifest.xml", "m", "libs/classes.jar", "nested", "classes.jar", "A");
        zip(new File(libs, "lib-b.aar"), "classes.jar", "B");

        BuildHelper.getAarJars(libs);

        assertEquals("A", read(new File(libs, "lib-a.jar")));
        assertEquals("B", read(new File(libs, "lib-b.jar")));
        assertFalse(new File(libs, "classes.jar").exists());
        assertFalse(new File(libs, "AndroidManifest.xml").exists());
    }

    @Test
    public void clearArrDeletesOnlyTheFoldersOwnAarFiles() throws Exception {
        File libs = tmp.newFolder("libs");
        File aar = write(new File(libs, "a.aar"), "a");
        File jar = write(new File(libs, "a.jar"), "j");
        File nested = write(new File(libs, "sub/b.aar"), "b");

        // Only .aar files directly inside libs are expected to go; the .jar next to them and the
        // .aar in a subfolder must stay.
        BuildHelper.clearArr(libs);

        assertFalse(aar.exists());
        assertTrue(jar.exists());
        assertTrue(nested.exists());
    }

    @Test
    public void getPublishZipLeavesOutMavenMetadata() throws Exception {
        File repo = tmp.newFolder("repo");
        write(new File(repo, "top.txt"), "t");
        write(new File(repo, "g/a/1.2/a-1.2.jar"), "jar");
        // The three maven-metadata files in the artifact folder must be left out of the zip, while
        // the other files keep their paths relative to repo.
        for (String name : new String[]{"maven-metadata.xml", "maven-metadata.xml.md5", "maven-metadata.xml.sha1"}) {
            write(new File(repo, "g/a/" + name), "meta");
        }
        File build = tmp.newFolder("build");

        // The test expects the output at build/repo_1.2.zip.
        BuildHelper.getPublishZip(build, repo, "1.2");

        Map<String, String> entries = entries(new File(build, "repo_1.2.zip"));
        assertEquals(new HashSet<>(Arrays.asList("top.txt", "g/a/1.2/a-1.2.jar")), entries.keySet());
        assertEquals("jar", entries.get("g/a/1.2/a-1.2.jar"));
    }

    @Test
    public void joinJarsMergesClassesWithANewManifest() throws Exception {
        // Lines end with CRLF, and a blank line closes the main section. Built-By shows whether
        // the old manifest survives the join.
        String manifest = "Manifest-Version: 1.0\r\nBuilt-By: old\r\n\r\n";
        File a = zip(tmp.newFile("a.jar"), "META-INF/MANIFEST.MF", manifest, "p/A.class", "A", "p/BuildConfig.class", "x");
        File b = zip(tmp.newFile("b.jar"), "META-INF/MANIFEST.MF", manifest, "q/B.class", "B", "q/BuildConfig.class", "y");
        File out = tmp.newFolder("out");

        // The result is expected at out/core.jar. Both class entries must be kept, both
        // BuildConfig classes dropped, and the manifest replaced by a fresh one with
        // Implementation-Version 2.0.
        BuildHelper.joinJars(new ArrayList<>(Arrays.asList(a, b)), out, "core", "2.0");

        File joined = new File(out, "core.jar");
        Map<String, String> entries = entries(joined);
        assertEquals("A", entries.get("p/A.class"));
        assertEquals("B", entries.get("q/B.class"));
        assertFalse(entries.containsKey("p/BuildConfig.class") || entries.containsKey("q/BuildConfig.class"));
        JarFile jarFile = new JarFile(joined);
        assertEquals("2.0", jarFile.getManifest().getMainAttributes().getValue("Implementation-Version"));
        assertEquals(null, jarFile.getManifest().getMainAttributes().getValue("Built-By"));
        jarFile.close();
    }

}
