/*
 * Hides the cancel button with GONE, so only confirm shows and the hidden button takes no room.
 */
package vip.qdpower.greenenergy.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * 只有确认按钮（tv_confirm）的提示弹窗
 */
public class ConfirmHintDialog extends ConfirmDialog {

    public ConfirmHintDialog(Context context) {
        super(context);
        cancelTv.setVisibility(View.GONE);
    }
}
