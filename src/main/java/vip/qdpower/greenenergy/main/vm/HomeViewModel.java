/*
 * Backs a WebView-hosted home page. loadUrl fetches the page address from the server and loads it,
 * and requestH5Url carries out numbered actions sent from the page: local storage, activities,
 * permissions and QR-code saving. Results go back to the page through onCallBack, which serializes
 * an H5ParamsForm to JSON and runs it as a JavaScript call. Scan and QR-save requests finish
 * later, so their callback names are kept in fields until the result arrives. A second request of
 * the same kind therefore replaces the first one's name.
 */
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
	/**
	 * Callback name kept by action 5 and read by onCallBackScan when the scanner returns. It stays
	 * null until a scan is requested, and then onCallBack falls back to its default name.
	 */
	private String onCallBackScanName;
	/**
	 * One instance is reused for every action 10 reply; only its version is refreshed on each
	 * request.
	 */
	private VersionBean mVersionBean;
	/**
	 * Callback name kept by action 9; every QR save outcome, including a refused permission, is
	 * reported to it.
	 */
	private String onCallBackQRCodeSaveName;

	public HomeViewModel(@NonNull Application application) {
		super(application);
		mVersionBean= new VersionBean();
	}

	/**
	 * Asks the server for the page address in the current language. A successful response with a
	 * non-empty address loads that address into the WebView. A failed response, a missing or empty
	 * address, or a network error all show errorLayout instead.
	 */
	public void loadUrl() {
		Observable<BaseDataBean<H5UrlBean>> h5UrlConfig = ApiRepertory.getInstance().getApiService(ApiService.class)
				.getH5UrlConfig("YOUR_APP_KEY",LanguageUtil.getCurrentLanguage(false));
		CommonDisposableObserver<BaseDataBean<H5UrlBean>> commonDisposableObserver = new CommonDisposableObserver<BaseDataBean<H5UrlBean>>(mView) {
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

		h5UrlConfig.compose(ComposeUtil.compose(mView))
				.subscribeWith(commonDisposableObserver);
		addDisposable(commonDisposableObserver);
	}

	/**
	 * Runs one page request chosen by getAction(). Actions 1 to 3 and 6 parse getData() as JSON
	 * and do nothing if the result is null, and any unknown action is ignored. Codes 8 to 12
	 * extend the list below: 8 replies with getCurrentLanguage(true) plus the time zone, 9 saves a
	 * QR code, 10 replies with the app version, 11 opens a download address and 12 replies with
	 * the app key.
	 */
	public void requestH5Url(H5ParamsForm<Object, String> mH5ParamsForm) {
		// 1.储存 String 参数 2.取 String 参数 3.储存 String 空 4.跳转蓝牙配网 5.启动二维码 6.设置语言类型 7.获取语言类型

		switch (mH5ParamsForm.getAction()){
			case 1:
				MapBean saveMapBean = GsonUtils.getInstance().fromJson(mH5ParamsForm.getData(), MapBean.class);
				if (saveMapBean != null){
					SPUtils.putString(saveMapBean.getKey(), saveMapBean.getValue());
				}
				break;
			// Reads the stored string for the given key, or an empty string if there is none, and
			// sends the same MapBean back under action 2. For example, a bean with key "a" and
			// nothing stored comes back with value "".
			case 2:
				MapBean readMapBean = GsonUtils.getInstance().fromJson(mH5ParamsForm.getData(), MapBean.class);
				if (readMapBean != null){
					readMapBean.setValue(SPUtils.getString(readMapBean.getKey(), ""));
					onCallBackMap(2,readMapBean,mH5ParamsForm.getCallBackName());
				}
				break;
			// Clears by writing an empty string rather than removing the key, so a later action 2
			// returns "" either way.
			case 3:
				MapBean clearMapBean = GsonUtils.getInstance().fromJson(mH5ParamsForm.getData(), MapBean.class);
				if (clearMapBean != null) {
					SPUtils.putString(clearMapBean.getKey(), "");
				}
				break;
			case 4:
				BluFiConfigureActivity.startActivity(dataBinding.getRoot().getContext());
				break;
			case 5:
				// Stored before the scanner starts because the result arrives later through
				// onCallBackScan, not through this call.
				onCallBackScanName = mH5ParamsForm.getCallBackName();
				CustomScanningActivity.startActivity(dataBinding.getRoot().getContext());
				break;
			case 6:
				LanguageBean languageBean = GsonUtils.getInstance().fromJson(mH5ParamsForm.getData(), LanguageBean.class);
				if (languageBean != null) {
					// The language is only stored here; no reply is sent to the page.
					SPUtils.putString("KEY_LANGUAGE", languageBean.getLanguage());
				}
				break;
			case 7:
				String currentLanguage = LanguageUtil.getCurrentLanguage(false);
				LanguageBean currentLanguageBean = new LanguageBean();
				currentLanguageBean.setLanguage(currentLanguage);

				H5ParamsForm<Object, LanguageBean> languageForm = new H5ParamsForm<>();
				languageForm.setAction(7);
				languageForm.setRel(currentLanguageBean);
				onCallBack(languageForm, mH5ParamsForm.getCallBackName());
				break;
			case 8:
				String currentLanguageTimeZone = LanguageUtil.getCurrentLanguage(true);
				LanguageBean timeZoneBean = new LanguageBean();
				timeZoneBean.setLanguage(currentLanguageTimeZone);
				timeZoneBean.setTimeZone(TimeUtil.getTimeZone());
				H5ParamsForm<Object, LanguageBean> timeZoneForm = new H5ParamsForm<>();
				timeZoneForm.setAction(8);
				timeZoneForm.setRel(timeZoneBean);
				onCallBack(timeZoneForm, mH5ParamsForm.getCallBackName());
				break;
			case 9:
				// The reply for this action is sent later by createQRCodeSaveResult, once the
				// permission request and the save have finished.
				onCallBackQRCodeSaveName = mH5ParamsForm.getCallBackName();
				qrCodeSavePermissions(mH5ParamsForm.getData());
				break;
			case 10:
				H5ParamsForm<Object, VersionBean> versionForm = new H5ParamsForm<>();
				versionForm.setAction(10);
				mVersionBean.setVersion(VersionUtils.getVersionName(AppUtils.getAppContext()));
				versionForm.setRel(mVersionBean);
				onCallBack(versionForm, mH5ParamsForm.getCallBackName());
				break;
			case 11:
				// Opens the address with ACTION_VIEW and sends no reply to the page.
				downLoadApk(mH5ParamsForm.getData());
				break;
			case 12:
				H5ParamsForm<Object, String> appKeyForm = new H5ParamsForm<>();
				appKeyForm.setAction(12);
				appKeyForm.setRel("YOUR_APP_KEY");
				onCallBack(appKeyForm, mH5ParamsForm.getCallBackName());

				break;
			default:
				break;
		}
	}

	/**
	 * Serializes the form to JSON, places it in a single-quoted string argument and loads
	 * "javascript:name('json')" into the WebView. When callBackName is null or empty it uses
	 * "onCallBack" as the name. For example, action 7 with callback "f" loads javascript:f('...')
	 * with the serialized language form inside.
	 */
	public void onCallBack(H5ParamsForm mH5ParamsForm, String callBackName) {
		String resultJson = GsonUtils.getInstance().toJson(mH5ParamsForm);
		Log.d(TAG, "resultJson: " + resultJson);
		String onCallBack = "javascript:" + (TextUtils.isEmpty(callBackName) ? "onCallBack" : callBackName) + "('" + resultJson + "')";
		dataBinding.web.getWebView().loadUrl(onCallBack);
	}

	public void onCallBackMap(int action, MapBean map, String callBackName) {
		H5ParamsForm<Object, MapBean> h5ParamsForm = new H5ParamsForm<>();
		h5ParamsForm.setAction(action);
		h5ParamsForm.setRel(map);
		onCallBack(h5ParamsForm, callBackName);
	}

	/**
	 * Reports a scan result as action 5 to the name saved when the scan was requested.
	 */
	public void onCallBackScan(String s) {
		H5ParamsForm<Object, String> h5ParamsForm = new H5ParamsForm<>();
		h5ParamsForm.setAction(5);
		h5ParamsForm.setRel(s);
		onCallBack(h5ParamsForm, onCallBackScanName);
	}

	/**
	 * Chosen on first use and cached for later requests.
	 */
	private String[] filePermissions = null;

	public void qrCodeSavePermissions(final String shareUrl) {
		if (filePermissions == null) {
			// On API 33 and above, image access is asked for through READ_MEDIA_IMAGES; older
			// versions ask for the external storage read and write permissions instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
		// A grant leads to building and saving the QR image. A refusal reports result 3 to the
		// page without touching storage.
		Consumer<Boolean> consumer = new Consumer<Boolean>() {
			@Override
			public void accept(Boolean granted) throws Exception {
				if (granted) {
					createQRCodeSave(shareUrl);
				} else {
					createQRCodeSaveResult(3);
				}
			}
		};
		dataBinding.getFragment().requestPermissions(consumer, filePermissions);
	}

	/**
	 * An empty address returns at once and sends no reply to the page. Otherwise the bitmap is
	 * built and saved inside the map step. The observer then turns the returned path into result 1
	 * for a non-empty path, or 2 for an empty path or an error.
	 */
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
					public String apply(String content) throws Exception {
						Bitmap logoBitmap = ((BitmapDrawable) ContextCompat.getDrawable(AppUtils.getAppContext(), R.mipmap.ic_launcher)).getBitmap();
						// The launcher icon is passed as the logo, and the code side is 160 dp
						// converted to pixels.
						Bitmap qrCodeBitmap = CodeUtils.createQRCode(content, DpUtil.dp2px(160), logoBitmap);
						// Stays empty when both save attempts fail or return null, which the
						// observer reports as result 2.
						String saveImagePath = "";
						File sdFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
						sdFile.mkdirs();
						//延时后保存，失败则再保存一次
						try {
							// Waits 500 ms before the first attempt. An exception from the wait or
							// the save leads to exactly one more save attempt, without waiting.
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

	/**
	 * Sends the outcome as rel under action 9: 1 means saved, 2 means the save failed, 3 means
	 * permission was refused.
	 */
	public void createQRCodeSaveResult(int action) {
		H5ParamsForm<Object, Integer> h5ParamsForm = new H5ParamsForm<>();
		h5ParamsForm.setAction(9);
		h5ParamsForm.setRel(action);
		onCallBack(h5ParamsForm, onCallBackQRCodeSaveName);
	}

	/**
	 * A malformed address or no activity for it is only logged; the page gets no reply either way.
	 */
	private void downLoadApk(String versionUrl) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(versionUrl));//Url 就是你要打开的网址

			dataBinding.getRoot().getContext().startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "downLoadApk: 新版本下载失败");
		}
	}

}
