import aljx.java.util.builder.BuildHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Joins jars into one: JoinJars outputDir name version jar...
 * Prints the path of the jar it wrote, outputDir/name.jar.
 */
public class JoinJars {

    public static void main(String[] args) {
        if (args.length < 4) {
            System.err.println("usage: JoinJars outputDir name version jar...");
            System.exit(1);
        }
        File outputDir = new File(args[0]);
        outputDir.mkdirs();
        ArrayList<File> jars = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            jars.add(new File(args[i]));
        }
        BuildHelper.joinJars(jars, outputDir, args[1], args[2]);
        System.out.println(new File(outputDir, args[1] + ".jar").getPath());
    }

}
