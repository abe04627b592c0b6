/*
 * Sets up the main screen. initView shows the pages at once if the policy was accepted earlier;
 * otherwise it fetches the policy text into a dialog whose confirm button records acceptance and
 * builds the pages. The system splash stays up until the pages exist and splashScreenViewProvider
 * is set, and whichever happens last calls removeSplashScreenView. pager2Adapter must be assigned
 * before the pages are built.
 */
package vip.qdpower.greenenergy.main.vm;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreenViewProvider;

import com.dravefen.databinding.DataBindingFragment;
import com.dravefen.databinding.http.ApiRepertory;
import com.dravefen.databinding.http.BaseDataBean;
import com.dravefen.databinding.rxjava3.CommonDisposableObserver;
import com.dravefen.databinding.rxjava3.ComposeUtil;
import com.dravefen.databinding.vm.BaseViewModel;
import com.dravefen.utils.AppUtils;
import com.dravefen.utils.LanguageUtil;
import com.dravefen.utils.SPUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.ActivityMainBinding;
import vip.qdpower.greenenergy.http.ApiService;
import vip.qdpower.greenenergy.main.adapter.Pager2Adapter;
import vip.qdpower.greenenergy.main.bean.MapBean;
import vip.qdpower.greenenergy.main.fragment.BleHomeFragment;
import vip.qdpower.greenenergy.main.fragment.HomeFragment;
import vip.qdpower.greenenergy.view.dialog.AgreementPrivacyPolicyDialog;
import vip.qdpower.greenenergy.view.dialog.ConfirmHintDialog;

public class MainViewModel extends BaseViewModel<ActivityMainBinding, Object> {
	/**
	 * Set from outside; while it is null, removeSplashScreenView does nothing.
	 */
	public SplashScreenViewProvider splashScreenViewProvider;
	/**
	 * 是否移除掉了 闪屏页
	 */
	private boolean isRemoveSplashScreenView = false;
	/**
	 * 是否初始化了Fragment
	 */
	private boolean isInitFragment = false;
	/**
	 * viewpager2的
	 * 集合
	 */
	private ArrayList<DataBindingFragment> mFragmentList = new ArrayList<>();
	/**
	 * viewPager2的 适配器
	 */
	public Pager2Adapter pager2Adapter = null;

	/**
	 * 语言/隐私协议 弹窗
	 */
	private AgreementPrivacyPolicyDialog agreementPrivacyPolicyDialog;
	/**
	 * 首页 的fragment
	 */
	private HomeFragment mHomeFragment;
	private ConfirmHintDialog netErrorDialog;

	public MainViewModel(@NonNull Application application) {
		super(application);
	}

	/**
	 * 移除 系统自带的闪屏效果
	 */
	public void removeSplashScreenView() {
		// Removes only once, and only after initFragment has run. A call that comes earlier does
		// nothing and relies on initFragment calling again.
		if (splashScreenViewProvider != null) {
			//如果fragment已经初始化了 则直接 移除闪屏页
			if (isInitFragment) {
				if (!isRemoveSplashScreenView) {
					splashScreenViewProvider.remove();
					isRemoveSplashScreenView = true;
				}
			}
		}
	}

	/**
	 * Reads the same "isPermission" flag that the policy dialog's confirm button writes, here or
	 * on the welcome screen.
	 */
	public void initView() {
		boolean isPermission = SPUtils.getBoolean("isPermission", false);
		if (isPermission) {
			initFragment();
		} else {
			//加载 语言隐私协议
			loadData();
		}
	}

	//初始化 fragment
	private void initFragment() {
		// Set before the later steps so that the removeSplashScreenView call at the end passes its
		// check.
		isInitFragment = true;
		initViewpagerFragment();
		initTab();
		initViewpagerBottomView();
		removeSplashScreenView();
	}

	//初始化 viewPager中的 fragment
	private void initViewpagerFragment() {
		// Also kept in its own field. Page order is HomeFragment at position 0, then
		// BleHomeFragment at 1.
		mHomeFragment = new HomeFragment();

		mFragmentList.add(mHomeFragment);
		mFragmentList.add(new BleHomeFragment());
	}

	//初始化 viewPager
	private void initViewpagerBottomView() {
		// Pages change only from code. The offscreen limit of 6 is larger than the two pages, so
		// neither page falls outside it.
		dataBinding.viewPager2.setUserInputEnabled(false);//取消滑动效果
		dataBinding.viewPager2.setOffscreenPageLimit(6);
		// Throws a NullPointerException if the caller has not assigned pager2Adapter first.
		pager2Adapter.setFragments(mFragmentList);
		dataBinding.viewPager2.setAdapter(pager2Adapter);
	}


	//初始化 tab
	private void initTab() {
	}


	/**
	 * 加载 语言隐私协议
	 */
	public void loadData() {
		Observable<BaseDataBean<MapBean>> agreementPrivacyPolicy = ApiRepertory.getInstance().getApiService(ApiService.class)
				.getPrivacyPolicy("YOUR_APP_KEY", LanguageUtil.getCurrentLanguage(true), "authorization");

		// A network error shows a dialog whose only button closes the activity. A response without
		// rel still opens the policy dialog, with null text.
		CommonDisposableObserver<BaseDataBean<MapBean>> commonDisposableObserver = new CommonDisposableObserver<BaseDataBean<MapBean>>() {
			@Override
			public void onNext(BaseDataBean<MapBean> mapBeanBaseDataBean) {
				MapBean rel = mapBeanBaseDataBean.getRel();
				String value = null;
				if (rel != null){value = rel.getValue();}

				showAgreementPrivacyPolicyDialog(value);
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				showNetErrorDialog();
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
		// A call while the dialog is open is ignored, so the text shown comes from the first
		// response.
		if (agreementPrivacyPolicyDialog != null && agreementPrivacyPolicyDialog.isShowing()) {
			return;
		}
		if (agreementPrivacyPolicyDialog == null) {
			agreementPrivacyPolicyDialog = new AgreementPrivacyPolicyDialog(dataBinding.getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before acting. Cancel closes the activity; confirm saves the flag,
					// so later launches skip the dialog, and then builds the pages.
					agreementPrivacyPolicyDialog.dismiss();
					if (v.getId() == R.id.tv_cancel) {
						dataBinding.getActivity().finish();
					} else if (v.getId() == R.id.tv_confirm) {
						SPUtils.putBoolean("isPermission", true);
						initFragment();
					}
				}
			});
		}
		if (!agreementPrivacyPolicyDialog.isShowing()) {
			agreementPrivacyPolicyDialog.setViewData(value);
			agreementPrivacyPolicyDialog.show();
		}
	}

	private void showNetErrorDialog() {
		if (netErrorDialog == null) {
			netErrorDialog = new ConfirmHintDialog(dataBinding.getRoot().getContext());
			netErrorDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					netErrorDialog.dismiss();
					mView.activityFinish();
				}
			});
		}
		// The dialog is created once and reused; each call sets the network error text again and
		// shows it.
		netErrorDialog.setViewData(AppUtils.getAppContext().getResources().getString(R.string.net_error));
		netErrorDialog.show();
	}

}
