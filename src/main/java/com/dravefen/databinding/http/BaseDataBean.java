/*
 * Generic reply holder. There are no setters, so the fields are filled by deserialization; a reply
 * without code keeps 0 and counts as failure.
 */
package com.dravefen.databinding.http;

import java.io.Serializable;

/**
 * 网关的统一应答：code 为 200 时成功，数据在 rel
 */
public class BaseDataBean<T> implements Serializable {

    private int code;
    private T rel;

    public boolean isSuccess() {
        return code == 200;
    }

    public T getRel() {
        return rel;
    }
}
