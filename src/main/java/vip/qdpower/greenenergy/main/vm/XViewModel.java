/*
 * Binds FragmentXBinding to BaseViewModel with no state or behaviour of its own; everything comes
 * from the base class.
 */
package vip.qdpower.greenenergy.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravefen.databinding.vm.BaseViewModel;

import vip.qdpower.greenenergy.databinding.FragmentXBinding;

public class XViewModel extends BaseViewModel<FragmentXBinding, Object> {
	public XViewModel(@NonNull Application application) {
		super(application);
	}
}
