/*
 * Holds the update descriptor returned by the server: a type, an integer version code, a download
 * URL and a description. It has getters only and nothing in the class assigns the fields, while
 * UpdateManager reads the version, URL and description.
 */
package com.belnono.itech.model;

public class FirmwareInfo {

    private int type;
    private int version;
    private String url;
    private String desc;

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "FirmwareInfo{" +
                "type=" + type +
                "version=" + version +
                ", url='" + url + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
