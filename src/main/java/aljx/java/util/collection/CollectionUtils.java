package aljx.java.util.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtils {

    /**
     * A null array gives null, so a null list keeps its "no restriction" meaning.
     */
    public static List<String> toList(String... items) {
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

}
