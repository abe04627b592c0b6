/*
 * Serializable holder of one version string, set through setVersion.
 */
package vip.qdpower.greenenergy.main.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}
