package com.dravefen.databinding.http;

/**
 * 请求接口的标记，ApiRepertory.getApiService 创建它的子接口
 */
public interface Api {
}
