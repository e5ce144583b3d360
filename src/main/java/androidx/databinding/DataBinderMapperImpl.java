/*
 * Turns a view inflated from profile_activity into a ProfileActivityBinding, after checking that
 * the view's tag is the expected layout tag. getLayoutId maps that same tag back to the layout id.
 * Any other layout id, any view array and any BR id give null, and any other tag gives 0.
 */
package androidx.databinding;

import android.view.View;

import com.belneren.rk.creditorsappudhaarbook.R;
import com.belneren.rk.creditorsappudhaarbook.databinding.ProfileActivityBinding;

/**
 * The mapper DataBindingUtil loads, written in the form the data-binding compiler generates (no
 * binding compiler runs in this build): the app's one binding layout, profile_activity.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.profile_activity) {
            Object tag = view.getTag();
            // A missing tag throws rather than returning null, so a view not prepared for binding
            // fails loudly.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/profile_activity_0".equals(tag)) {
                return new ProfileActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for profile_activity is invalid. Received: " + tag);
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, so every id returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/profile_activity_0".equals(tag) ? R.layout.profile_activity : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
