/*
 * Fetches the privacy policy text for the current language and shows it in a consent dialog.
 * Confirming records the "isPermission" flag, opens MainActivity and closes this screen;
 * cancelling just closes it. MainViewModel reads the same flag, so its own policy dialog is
 * skipped after consent is given here.
 */
package vip.qdpower.greenenergy.main.vm;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravefen.databinding.http.ApiRepertory;
import com.dravefen.databinding.http.BaseDataBean;
import com.dravefen.databinding.rxjava3.CommonDisposableObserver;
import com.dravefen.databinding.rxjava3.ComposeUtil;
import com.dravefen.databinding.vm.BaseViewModel;
import com.dravefen.utils.LanguageUtil;
import com.dravefen.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityWelcomeBinding;
import vip.qdpower.greenenergy.http.ApiService;
import vip.qdpower.greenenergy.main.activity.MainActivity;
import vip.qdpower.greenenergy.main.bean.MapBean;
import vip.qdpower.greenenergy.view.dialog.AgreementPrivacyPolicyDialog;

public class WelcomeViewModel extends BaseViewModel<ActivityWelcomeBinding, Object>{
	private static final String TAG = "WelcomeViewModel";
	/**
	 * 语言/隐私协议 弹窗
	 */
	private AgreementPrivacyPolicyDialog agreementPrivacyPolicyDialog;

	public WelcomeViewModel(@NonNull Application application) {
		super(application);
	}


	/**
	 * 加载 语言隐私协议
	 */
	public void loadData() {
		Observable<BaseDataBean<MapBean>> agreementPrivacyPolicy = ApiRepertory.getInstance().getApiService(ApiService.class)
				.getPrivacyPolicy("YOUR_APP_KEY", LanguageUtil.getCurrentLanguage(true), "authorization");

		// Only onNext is overridden, so a failed request is left to CommonDisposableObserver and
		// no dialog appears. A missing rel still shows the dialog, with null text.
		CommonDisposableObserver<BaseDataBean<MapBean>> commonDisposableObserver = new CommonDisposableObserver<BaseDataBean<MapBean>>(mView) {
			@Override
			public void onNext(BaseDataBean<MapBean> mapBeanBaseDataBean) {
				MapBean rel = mapBeanBaseDataBean.getRel();
				String value = null;
				if (rel != null){value = rel.getValue();}

				showAgreementPrivacyPolicyDialog(value);
			}
		};


		agreementPrivacyPolicy.compose(ComposeUtil.compose(mView))
				.subscribeWith(commonDisposableObserver);
		addDisposable(commonDisposableObserver);
	}

	/**
	 * 显示 语言隐私协议 弹窗
	 *
	 * @param value
	 */
	private void showAgreementPrivacyPolicyDialog(String value) {
		// A second response while the dialog is open is dropped. The dialog object is built once
		// and reused for later calls.
		if (agreementPrivacyPolicyDialog != null && agreementPrivacyPolicyDialog.isShowing()) {
			return;
		}
		if (agreementPrivacyPolicyDialog == null) {
			agreementPrivacyPolicyDialog = new AgreementPrivacyPolicyDialog(dataBinding.getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					agreementPrivacyPolicyDialog.dismiss();
					if (v.getId() == R.id.tv_cancel) {
						dataBinding.getActivity().finish();
					} else if (v.getId() == R.id.tv_confirm) {
						// Written before MainActivity starts so its view model finds the flag set
						// and builds its pages directly.
						SPUtils.putBoolean("isPermission", true);
						dataBinding.getActivity().startActivity(new Intent(dataBinding.getActivity(), MainActivity.class));
						dataBinding.getActivity().finish();
					}
				}
			});
		}
		if (!agreementPrivacyPolicyDialog.isShowing()) {
			agreementPrivacyPolicyDialog.setViewData(value);
			agreementPrivacyPolicyDialog.show();
		}
	}

}
