/*
 * Implements the service list item binding. It finds the views, records in a bit mask which inputs
 * changed, and copies the item's image resource and title into the views when executeBindings
 * runs. setItem and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * takes a copy of the mask, clears it, and updates both views if either bit is set. The methods
 * touch the mask only while holding the instance lock.
 */
package io.moj.mobile.android.motion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem;

public class ServiceListItemBindingImpl extends ServiceListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only root_layout is found by id, and it goes into slot 3. Slots 0 to 2 hold the card
        // root, the image and the title, which mapBindings finds through tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 3);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ServiceListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root at index 0 and the three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ServiceListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tags that were used for lookup on these views. rootLayout was found by id
        // instead, so its tag is left alone.
        this.mboundView0.setTag(null);
        this.serviceImage.setTag(null);
        this.serviceTitle.setTag(null);
        // Stores this binding on the root, so a later bind or getBinding on the same view returns
        // this instance instead of creating another.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills the views even if setItem is never
        // called, using the null item defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything. It replaces any earlier flags rather than adding to
            // them, and the 0x3 test in executeBindings picks it up.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            setItem((ServiceListItem.Regular) variable);
        } else {
            variableSet = false;
        }
        // false tells the caller that this id is not a variable of this layout, so the value was
        // ignored.
        return variableSet;
    }

    public void setItem(@Nullable ServiceListItem.Regular Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 records that the item changed. For example, after the constructor's 0x2, a
            // call to setItem gives 0x3, and a single pass still rebinds once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // The constructor registers zero observable fields, so no field change ever causes
                // a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the lock means a setItem that arrives during this pass sets
            // its bit again and schedules a new pass, instead of being lost.
            mDirtyFlags = 0;
        }
        int javaLangIntegerMItemImageRes = 0;
        java.lang.String listitemRegularTitleToString = null;
        io.moj.mobile.android.motion.ui.services.v2.model.ServiceListItem.Regular listitemRegular = mItem;
        int boxStringJavaLangIntegerListitemRegularImageRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null item the image resource stays 0 and the title stays null, and those
            // values are still passed to the views below.
            if (listitemRegular != null) {
                // read item.imageRes
                javaLangIntegerMItemImageRes = listitemRegular.getImageRes();
                // read item.title
                listitemRegularTitleToString = listitemRegular.getTitle();
            }


            boxStringJavaLangIntegerListitemRegularImageRes = (javaLangIntegerMItemImageRes);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.moj.mobile.android.motion.util.ImageBindingAdaptersKt.loadImage(this.serviceImage, boxStringJavaLangIntegerListitemRegularImageRes, null, true, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceTitle, listitemRegularTitleToString);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
