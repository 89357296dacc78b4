/*
 * Wraps a geographic file as an in-memory byte array with its type and base name. It is built
 * either from bytes directly or by fromFile, which reads a whole file from disk and takes the type
 * from the file extension. size and toString both read the array's length, so data must be set
 * before either is called.
 */
package cn.syvatec.gtcc.gis.data.analysis.model;

import cn.syvatec.gtcc.gis.data.analysis.support.GeosUtils.GeoFileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;

/**
 * 功能描述：地理文件
 *
 */
public class GeoFile implements Serializable {

    private static final long serialVersionUID = 5011736093638308616L;


    private byte[] data;

    private GeoFileType fileType;

    private String fileName;

    public GeoFile(byte[] data, GeoFileType fileType) {
        this.data = data;
        this.fileType = fileType;
    }

    public GeoFile(byte[] data, GeoFileType fileType, String fileName) {
        this.data = data;
        this.fileType = fileType;
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public GeoFileType getFileType() {
        return fileType;
    }

    public void setFileType(GeoFileType fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int size() {
        return this.getData().length;
    }

    /**
     * Reads the whole file, then splits the name at dots. The last piece, lowercased, must equal a
     * GeoFileType constant name, or valueOf throws IllegalArgumentException. For example,
     * "parcels.SHP" gives the type string "shp" and the name "parcels", and "a.b.dwg" gives "dwg"
     * and "a.b". Returns null for an empty file or a name with no dot. Read errors are rethrown as
     * RuntimeException carrying only the message.
     */
    public static GeoFile fromFile(File file) {
        try {
            byte[] data;
            try (FileInputStream in = new FileInputStream(file)) {
                data = IOUtils.toByteArray(in);
            }
            if (data != null && data.length > 0) {
                String name = file.getName();
                String[] tmp = name.split("\\.");
                String fileType = "";
                if (tmp.length > 1) {
                    fileType = tmp[tmp.length - 1].toLowerCase();
                    name = name.substring(0, name.lastIndexOf('.'));
                }
                if (fileType.isEmpty()) {
                    return null;
                }
                return new GeoFile(data, GeoFileType.valueOf(fileType), name);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return "GeoFile (" +
            "name=" + fileName +
            ", type=" + fileType +
            ", size=" + this.size() +
            ')';
    }
}
