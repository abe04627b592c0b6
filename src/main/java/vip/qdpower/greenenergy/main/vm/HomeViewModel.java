package vip.qdpower.greenenergy.main.vm;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravefen.databinding.http.ApiRepertory;
import com.dravefen.databinding.http.BaseDataBean;
import com.dravefen.databinding.rxjava3.CommonDisposableObserver;
import com.dravefen.databinding.rxjava3.ComposeUtil;
import com.dravefen.databinding.vm.BaseViewModel;
import com.dravefen.utils.AppUtils;
import com.dravefen.utils.DpUtil;
import com.dravefen.utils.FileUtil;
import com.dravefen.utils.GsonUtils;
import com.dravefen.utils.LanguageUtil;
import com.dravefen.utils.SPUtils;
import com.dravefen.utils.TimeUtil;
import com.dravefen.utils.VersionUtils;
import com.king.zxing.util.CodeUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;

import vip.qdpower.greenenergy.R;
import vip.qdpower.greenenergy.databinding.FragmentHomeBinding;
import vip.qdpower.greenenergy.http.ApiService;
import vip.qdpower.greenenergy.main.activity.BluFiConfigureActivity;
import vip.qdpower.greenenergy.main.bean.H5ParamsForm;
import vip.qdpower.greenenergy.main.bean.H5UrlBean;
import vip.qdpower.greenenergy.main.bean.LanguageBean;
import vip.qdpower.greenenergy.main.bean.MapBean;
import vip.qdpower.greenenergy.main.bean.VersionBean;
import vip.qdpower.greenenergy.zxing.activity.CustomScanningActivity;

public class HomeViewModel extends BaseViewModel<FragmentHomeBinding, Object> {
	private static final String TAG = "HomeViewModel";

	/**
	 * 是否 加载链接 报错了
	 */
	public boolean isLoadUrlError = false;
	private String onCallBackScanName;
	private VersionBean mVersionBean;
	private String onCallBackQRCodeSaveName;

	public HomeViewModel(@NonNull Application application) {
		super(application);
		mVersionBean= new VersionBean();
	}

	public void loadUrl() {
		Observable<BaseDataBean<H5UrlBean>> audioBean = ApiRepertory.getInstance().getApiService(ApiService.class)
				.getH5UrlConfig("YOUR_APP_KEY",LanguageUtil.getCurrentLanguage(false));
		CommonDisposableObserver commonDisposableObserver = new CommonDisposableObserver<BaseDataBean<H5UrlBean>>(mView) {
			@Override
			public void onNext(BaseDataBean<H5UrlBean> baseDataBean) {
				H5UrlBean rel = baseDataBean.getRel();
				String h5UrlValue = null;
				if (rel != null) {
					h5UrlValue = rel.getH5Url();
				}
				if (baseDataBean.isSuccess() && !TextUtils.isEmpty(h5UrlValue)) {
					isLoadUrlError = false;
					dataBinding.web.getWebView().loadUrl(h5UrlValue);
				} else {
					dataBinding.errorLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				dataBinding.errorLayout.setVisibility(View.VISIBLE);
			}
		};

		audioBean.compose(ComposeUtil.compose(mView))
				.subscribeWith(commonDisposableObserver);
		addDisposable(commonDisposableObserver);
	}

	public void requestH5Url(H5ParamsForm<Object, String> mH5ParamsForm) {
		// 1.储存 String 参数 2.取 String 参数 3.储存 String 空 4.跳转蓝牙配网 5.启动二维码 6.设置语言类型 7.获取语言类型

		switch (mH5ParamsForm.getAction()){
			case 1:
				String data1 = mH5ParamsForm.getData();
				MapBean mapBean1 = GsonUtils.getInstance().fromJson(data1, MapBean.class);
				if (mapBean1 != null){
					SPUtils.putString(mapBean1.getKey(), mapBean1.getValue());
				}
				break;
			case 2:
				String data2 = mH5ParamsForm.getData();
				MapBean mapBean = GsonUtils.getInstance().fromJson(data2, MapBean.class);
				if (mapBean != null){
					String string = SPUtils.getString(mapBean.getKey(), "");
					mapBean.setValue(string);
					onCallBackMap(2,mapBean,mH5ParamsForm.getCallBackName());
				}
				break;
			case 3:
				String data3 = mH5ParamsForm.getData();
				MapBean mapBean2 = GsonUtils.getInstance().fromJson(data3, MapBean.class);
				if (mapBean2 != null) {
					SPUtils.putString(mapBean2.getKey(), "");
				}
				break;
			case 4:
				BluFiConfigureActivity.startActivity(dataBinding.getRoot().getContext());
				break;
			case 5:
				onCallBackScanName = mH5ParamsForm.getCallBackName();
				CustomScanningActivity.startActivity(dataBinding.getRoot().getContext());
				break;
			case 6:
				String data6 = mH5ParamsForm.getData();
				LanguageBean languageBean = GsonUtils.getInstance().fromJson(data6, LanguageBean.class);
				if (languageBean != null) {
					SPUtils.putString("KEY_LANGUAGE", languageBean.getLanguage());
				}
				break;
			case 7:
				String currentLanguage = LanguageUtil.getCurrentLanguage(false);
				LanguageBean languageBean1 = new LanguageBean();
				languageBean1.setLanguage(currentLanguage);

				H5ParamsForm<Object, LanguageBean> H5ParamsForm = new H5ParamsForm<>();
				H5ParamsForm.setAction(7);
				H5ParamsForm.setRel(languageBean1);
				onCallBack(H5ParamsForm, mH5ParamsForm.getCallBackName());
				break;
			case 8:
				String currentLanguageTimeZone = LanguageUtil.getCurrentLanguage(true);
				LanguageBean languageBean2 = new LanguageBean();
				languageBean2.setLanguage(currentLanguageTimeZone);
				languageBean2.setTimeZone(TimeUtil.getTimeZone());
				H5ParamsForm<Object, LanguageBean> H5ParamsForm1 = new H5ParamsForm<>();
				H5ParamsForm1.setAction(8);
				H5ParamsForm1.setRel(languageBean2);
				onCallBack(H5ParamsForm1, mH5ParamsForm.getCallBackName());
				break;
			case 9:
				onCallBackQRCodeSaveName = mH5ParamsForm.getCallBackName();
				qrCodeSavePermissions(mH5ParamsForm.getData());
				break;
			case 10:
				H5ParamsForm<Object, VersionBean> H5ParamsForm2 = new H5ParamsForm<>();
				H5ParamsForm2.setAction(10);
				mVersionBean.setVersion(VersionUtils.getVersionName(AppUtils.getAppContext()));
				H5ParamsForm2.setRel(mVersionBean);
				onCallBack(H5ParamsForm2, mH5ParamsForm.getCallBackName());
				break;
			case 11:
				downLoadApk(mH5ParamsForm.getData());
				break;
			case 12:
				H5ParamsForm<Object, String> H5ParamsForm3 = new H5ParamsForm<>();
				H5ParamsForm3.setAction(12);
				H5ParamsForm3.setRel("YOUR_APP_KEY");
				onCallBack(H5ParamsForm3, mH5ParamsForm.getCallBackName());

				break;
			default:
				break;
		}
	}

	public void onCallBack(H5ParamsForm mH5ParamsForm, String callBackName) {
		String resultJson = GsonUtils.getInstance().toJson(mH5ParamsForm);
		Log.d(TAG, "resultJson: " + resultJson);
		String onCallBack = "javascript:" + (TextUtils.isEmpty(callBackName) ? "onCallBack" : callBackName) + "('" + resultJson + "')";
		((FragmentHomeBinding) dataBinding).web.getWebView().loadUrl(onCallBack);
	}

	public void onCallBackMap(int action, MapBean map, String callBackName) {
		H5ParamsForm<Object, MapBean> H5ParamsForm = new H5ParamsForm<>();
		H5ParamsForm.setAction(action);
		H5ParamsForm.setRel(map);
		onCallBack(H5ParamsForm, callBackName);
	}

	public void onCallBackScan(String s) {
		H5ParamsForm<Object, String> H5ParamsForm = new H5ParamsForm<>();
		H5ParamsForm.setAction(5);
		H5ParamsForm.setRel(s);
		onCallBack(H5ParamsForm, onCallBackScanName);
	}

	private String[] filePermissions = null;

	public void qrCodeSavePermissions(final String shareUrl) {
		if (filePermissions == null) {
			if (Build.VERSION.SDK_INT >= 33) {
				filePermissions = new String[]{
						Manifest.permission.READ_MEDIA_IMAGES,
				};
			} else {
				filePermissions = new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
				};
			}
		}
		Consumer<Boolean> consumer = new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (aBoolean) {
					createQRCodeSave(shareUrl);
				} else {
					createQRCodeSaveResult(3);
				}
			}
		};
		dataBinding.getFragment().requestPermissions(consumer, filePermissions);
	}

	public void createQRCodeSave(final String shareUrl) {
		if (TextUtils.isEmpty(shareUrl)) {
			return;
		}
		CommonDisposableObserver<String> mCommonDisposableObserver = new CommonDisposableObserver<String>(mView) {
			@Override
			public void onNext(String s) {
				if (!TextUtils.isEmpty(s)) {
					createQRCodeSaveResult(1);
				} else {
					createQRCodeSaveResult(2);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				createQRCodeSaveResult(2);
			}
		};
		Observable.just(shareUrl)
				.map(new Function<String, String>() {
					@Override
					public String apply(String path) throws Exception {
						Bitmap logoBitmap = ((BitmapDrawable) ContextCompat.getDrawable(AppUtils.getAppContext(), R.mipmap.ic_launcher)).getBitmap();
						Bitmap qrCodeBitmap = CodeUtils.createQRCode(path, DpUtil.dp2px(160), logoBitmap);
						String saveImagePath = "";
						File sdFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						sdFile.mkdirs();
						//延时后保存，失败则再保存一次
						try {
							Thread.sleep(500);
							File saveFile = FileUtil.saveImgFile(AppUtils.getAppContext(), qrCodeBitmap, sdFile.getAbsolutePath());
							if (saveFile != null) {
								saveImagePath = saveFile.getAbsolutePath();
							}
						} catch (Exception e) {
							Log.e(TAG, "保存失败", e);
							try {
								File saveFile = FileUtil.saveImgFile(AppUtils.getAppContext(), qrCodeBitmap, sdFile.getAbsolutePath());
								if (saveFile != null) {
									saveImagePath = saveFile.getAbsolutePath();
								}
							} catch (Exception ex) {
								Log.e(TAG, "保存失败", ex);
							}
						}
						return saveImagePath;
					}
				})
				.compose(ComposeUtil.compose(mView, true))
				.subscribeWith(mCommonDisposableObserver);

		addDisposable(mCommonDisposableObserver);
	}

	public void createQRCodeSaveResult(int action) {
		H5ParamsForm<Object, Integer> H5ParamsForm = new H5ParamsForm<>();
		H5ParamsForm.setAction(9);
		H5ParamsForm.setRel(action);
		onCallBack(H5ParamsForm, onCallBackQRCodeSaveName);
	}

	private void downLoadApk(String versionUrl) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(versionUrl));//Url 就是你要打开的网址

			dataBinding.getRoot().getContext().startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "downLoadApk: 新版本下载失败");
		}
	}

}
