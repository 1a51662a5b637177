// Stands in for the maker's storage library (com.ralsavex.storagelibrary): one key/value row of its app-info table.
package com.ralsavex.storagelibrary.dao;

public class AppInfo {
    private String key;
    private String value;

    public AppInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
