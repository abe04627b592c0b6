/*
 * Shows HTML as the message of a two-button dialog, turning every link into a span that opens
 * WebActivity inside the app with the link's address as "url" and its visible text as "title".
 * Back and outside touches don't dismiss it, so the caller's listener must act on one of the two
 * buttons.
 */
package vip.qdpower.greenenergy.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.main.activity.WebActivity;

/**
 * 语言/隐私协议 弹窗：协议为网关给的 HTML，其中的链接在 WebActivity 中打开；tv_cancel 不同意，tv_confirm 同意
 */
public class AgreementPrivacyPolicyDialog extends ConfirmDialog {

    private final Activity activity;

    public AgreementPrivacyPolicyDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        setCancelable(false);
        setOnClickListener(listener);
        setBtnData(activity.getString(R.string.disagree), activity.getString(R.string.agree));
        // Without a link movement method the TextView would not pass taps to the clickable spans
        // set in setViewData.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setViewData(String html) {
        // A null message shows as empty text, and the builder copy lets spans be removed and added
        // below.
        SpannableStringBuilder text = new SpannableStringBuilder(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            String title = text.subSequence(start, end).toString();
            // The link's own span is removed so that a tap reaches only the new span, which stays
            // inside WebActivity instead of firing the URL's view intent. For a link reading
            // "Privacy Policy", the title extra is that text.
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    activity.startActivity(new Intent(activity, WebActivity.class)
                            .putExtra("url", urlSpan.getURL())
                            .putExtra("title", title));
                }
            }, start, end, 0);
        }
        messageTv.setText(text);
    }
}
