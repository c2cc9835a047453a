/*
 * Implements the dealership list item binding. It finds the views, records pending changes in a
 * dirty bit mask, and on executeBindings copies the item's logo, title, info text and map location
 * into the views. setItem raises bit 0x1, invalidateAll sets 0x2, and both request a rebind.
 * executeBindings takes and clears the mask under the instance lock and refreshes all four outputs
 * when either bit is set. The star icon, the guideline and the inner ConstraintLayout are only
 * found, never updated here.
 */
package io.moj.mobile.android.motion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem;

public class ServiceListItemDealershipBindingImpl extends ServiceListItemDealershipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id go into slots 5 to 7. Slots 0 to 4 hold the card root, logo, map,
        // title and info, which are found through their layout tags.
        sViewsWithIds.put(R.id.favDealerView, 5);
        sViewsWithIds.put(R.id.star_icon, 6);
        sViewsWithIds.put(R.id.middle_guideline, 7);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ServiceListItemDealershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the four bound views at 1 to 4, and the three views found
        // only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ServiceListItemDealershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: serviceInfo comes from slot 4 and
        // serviceTitle from slot 3. Swapping them would put the title text into the info view.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (com.google.android.gms.maps.MapView) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        );
        // Clears lookup tags only on the tagged views; starIcon, middleGuideline and favDealerView
        // were found by id and keep their tags.
        this.logo.setTag(null);
        this.mapView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceInfo.setTag(null);
        this.serviceTitle.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Makes sure the first pass runs with bit 0x2 even without an item, so the views get the
        // null item defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the whole mask. When called from the constructor, this replaces the
            // all-ones value set by the field initializer.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from setItem or invalidateAll, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the binding variable id of "item"
        if (2 == variableId) {
            setItem((ServiceListItem.Dealership) variable);
        } else {
            // Unknown ids return false and leave mItem unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ServiceListItem.Dealership Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property change listeners about the item, using its variable id, before the rebind
        // is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are registered, so this never causes a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask while holding the lock lets a concurrent setItem set its bit again
            // and trigger another pass, instead of being dropped.
            mDirtyFlags = 0;
        }
        int javaLangIntegerMItemLogo = 0;
        java.lang.String listitemDealershipInfo = null;
        java.lang.String listitemDealershipTitle = null;
        io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem.Dealership listitemDealership = mItem;
        com.google.android.gms.maps.model.LatLng listitemDealershipLocation = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null item leaves the logo at 0 and the info, title and location at null; those
            // values are still handed to the adapters below.
            if (listitemDealership != null) {
                // read item.info
                listitemDealershipInfo = listitemDealership.getInfo();
                // read item.title
                listitemDealershipTitle = listitemDealership.getTitle();
                // read item.logo
                javaLangIntegerMItemLogo = listitemDealership.getLogo();
                // read item.location
                listitemDealershipLocation = listitemDealership.getLocation();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.moj.mobile.android.motion.util.ImageBindingAdaptersKt.loadImage(this.logo, javaLangIntegerMItemLogo, null, null, true);
            // The pin drawable is looked up from the map view's context on every pass, and the
            // zoom is fixed at 14f. For example, a new item with a different location is passed in
            // with the same 14f zoom.
            io.moj.motion.base.util.MapViewBindingAdapterKt.mapPreview(this.mapView, listitemDealershipLocation, 14f, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mapView.getContext(), R.drawable.ic_mechanic_pin), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceInfo, listitemDealershipInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceTitle, listitemDealershipTitle);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
