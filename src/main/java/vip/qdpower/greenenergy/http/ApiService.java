package vip.qdpower.greenenergy.http;

import com.dravefen.databinding.http.Api;
import com.dravefen.databinding.http.BaseDataBean;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import vip.qdpower.greenenergy.main.bean.H5UrlBean;
import vip.qdpower.greenenergy.main.bean.MapBean;

/**
 * 网关接口
 */
public interface ApiService extends Api {

    /**
     * H5 地址
     */
    @GET("app/h5UrlConfig")
    Observable<BaseDataBean<H5UrlBean>> getH5UrlConfig(@Query("appKey") String appKey, @Query("language") String language);

    /**
     * 语言/隐私协议，key 为协议名
     */
    @GET("app/privacyPolicy")
    Observable<BaseDataBean<MapBean>> getPrivacyPolicy(@Query("appKey") String appKey, @Query("language") String language, @Query("key") String key);
}
