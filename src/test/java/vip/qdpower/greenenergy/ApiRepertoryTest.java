/*
 * Checks that a header added to the ApiRepertory singleton is sent with ApiService calls to the
 * gateway's base URL, and that an empty value leaves it out of later requests.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dravefen.databinding.http.ApiRepertory;
import com.dravefen.databinding.http.BaseDataBean;

import org.junit.Test;

import vip.qdpower.greenenergy.http.ApiService;
import vip.qdpower.greenenergy.main.bean.MapBean;

public class ApiRepertoryTest extends AppTest {

    @Test
    public void callsReachTheResetBaseUrlWithTheAddedHeaders() {
        ApiRepertory repertory = ApiRepertory.getInstance();
        repertory.addHeader("token", "abc");
        BaseDataBean<MapBean> bean = repertory.getApiService(ApiService.class)
                .getPrivacyPolicy("YOUR_APP_KEY", "zh-CN", "authorization").blockingFirst();
        assertEquals("authorization", bean.getRel().getKey());
        assertEquals("abc", gateway.lastRequestHeaders.getFirst("token"));

        repertory.addHeader("token", "");
        bean = repertory.getApiService(ApiService.class).getPrivacyPolicy("YOUR_APP_KEY", "fr-FR", "authorization").blockingFirst();
        // The fr-FR lookup gets a code 404 body, which isSuccess reports as failure.
        assertFalse(bean.isSuccess());
        assertNull(gateway.lastRequestHeaders.getFirst("token"));
    }
}
