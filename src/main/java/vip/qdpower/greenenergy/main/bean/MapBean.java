/*
 * Serializable key/value pair. A missing key reads back as the four-letter text "null", whereas a
 * missing value reads back as "".
 */
package vip.qdpower.greenenergy.main.bean;

import java.io.Serializable;

public class MapBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return null != key ? key : "null";
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return null != value ? value : "";
    }

    public void setValue(String value) {
        this.value = value;
    }
}
