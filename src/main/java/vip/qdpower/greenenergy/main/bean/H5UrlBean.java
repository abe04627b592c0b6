/*
 * Serializable bean for a titled page entry with a URL and a logo. Each getter turns null into "",
 * so callers can use the values without null checks, while setters store whatever they are given,
 * null included.
 */
package vip.qdpower.greenenergy.main.bean;

import java.io.Serializable;

public class H5UrlBean implements Serializable {

    private String title;
    private String h5Url;
    private String logo;

    public String getTitle() {
        if(null==title)
            return "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Url() {
        if(null==h5Url)
            return "";
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getLogo() {
        if(null==logo)
            return "";
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
