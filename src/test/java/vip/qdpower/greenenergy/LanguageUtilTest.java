/*
 * With nothing stored, the system locale gives en, or en-US with its region; a stored KEY_LANGUAGE
 * replaces only the language, so zh keeps the system region and becomes zh-US.
 */
package vip.qdpower.greenenergy;

import static org.junit.Assert.assertEquals;

import com.dravefen.utils.LanguageUtil;
import com.dravefen.utils.SPUtils;

import org.junit.Test;

public class LanguageUtilTest extends AppTest {

    @Test
    public void storedLanguageWinsOverTheSystemsAndTakesItsRegion() {
        assertEquals("en", LanguageUtil.getCurrentLanguage(false));
        assertEquals("en-US", LanguageUtil.getCurrentLanguage(true));
        SPUtils.putString("KEY_LANGUAGE", "zh");
        assertEquals("zh", LanguageUtil.getCurrentLanguage(false));
        assertEquals("zh-US", LanguageUtil.getCurrentLanguage(true));
    }
}
