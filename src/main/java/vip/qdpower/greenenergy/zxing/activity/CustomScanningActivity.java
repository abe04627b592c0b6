/*
 * Hands the text of the first code the camera recognises to the static SCAN_RESULT subject, then
 * closes. The subject is shared by the whole process and keeps no past values, so only subscribers
 * present at that moment get the text.
 */
package vip.qdpower.greenenergy.zxing.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.zxing.BarcodeCameraScanActivity;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * 扫码页：识别到的文字发给 SCAN_RESULT（首页收到后回调 H5），然后关闭
 */
public class CustomScanningActivity extends BarcodeCameraScanActivity {

    public static final PublishSubject<String> SCAN_RESULT = PublishSubject.create();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CustomScanningActivity.class));
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // Analysis is stopped first so that later frames cannot emit a second result before finish
        // takes effect.
        getCameraScan().setAnalyzeImage(false);
        SCAN_RESULT.onNext(result.getResult().getText());
        finish();
    }
}
