package com.dravefen.databinding.vm;

/**
 * 视图模型看到的页面
 */
public interface IBaseView {

    /**
     * 关闭页面
     */
    void activityFinish();
}
