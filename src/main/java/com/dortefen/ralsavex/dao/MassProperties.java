package com.dortefen.ralsavex.dao;

/**
 * Key/value row of table MASS_PROPERTIES: a value with its extra value, key version and update time.
 */
public class MassProperties {

    public String key;
    public String value;
    public String extValue;
    public String keyVer;
    public Long updateTime;

    public MassProperties() {
    }

    public MassProperties(String key, String value, String extValue, String keyVer, Long updateTime) {
        this.key = key;
        this.value = value;
        this.extValue = extValue;
        this.keyVer = keyVer;
        this.updateTime = updateTime;
    }
}
