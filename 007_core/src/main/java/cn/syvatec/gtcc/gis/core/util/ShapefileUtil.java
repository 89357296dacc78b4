/*
 * Lists the files in a folder whose name before its last dot equals baseName exactly, with case
 * counted.
 */
package cn.syvatec.gtcc.gis.core.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * shapefile 的组成文件
 */
public class ShapefileUtil {

    /**
     * 目录 folder 中主名为 baseName 的文件（.shp、.shx、.dbf、.prj、.cpg 等）
     */
    public static List<File> listIncludedFiles(String folder, String baseName) {
        // For a.b.shp the base is a.b; a name whose only dot comes first is skipped, and a missing
        // folder gives an empty list.
        File[] files = new File(folder).listFiles(f -> f.isFile() && f.getName().lastIndexOf('.') > 0
                && f.getName().substring(0, f.getName().lastIndexOf('.')).equals(baseName));
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
