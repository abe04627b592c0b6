/*
 * Serializable holder for a request described by a URL, a method, an integer action (0 unless
 * set), a callback name, a payload of type D and a rel value of type T. It has plain getters and
 * setters only, and its string getters return null when unset, unlike the sibling beans.
 * Serializing it works only if the actual D and T values are serializable too.
 */
package vip.qdpower.greenenergy.main.bean;

import java.io.Serializable;

public class H5ParamsForm<T,D> implements Serializable {

    private String url;

    private String method;

    private int action=0;

    private String callBackName;

    private D data;

    private T rel;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCallBackName() {
        return callBackName;
    }

    public void setCallBackName(String callBackName) {
        this.callBackName = callBackName;
    }

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public T getRel() {
        return rel;
    }

    public void setRel(T rel) {
        this.rel = rel;
    }
}
