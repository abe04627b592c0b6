/*
 * Serializable pair of language and time-zone strings; both getters turn a missing value into "",
 * so callers never see null.
 */
package vip.qdpower.greenenergy.main.bean;

import java.io.Serializable;

public class LanguageBean implements Serializable {

    private String language;
    private String timeZone;

    public String getLanguage() {
        return null != language ? language : "";
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimeZone() {
        return null != timeZone ? timeZone : "";
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
