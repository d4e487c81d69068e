/*
 * Shows a bottom sheet of checkable chips, one per category of the Filter passed to setFilter, and
 * reports each toggle and the closing of the sheet to an optional FilterListener. setFilter has to
 * be called before the view is created, because onViewCreated builds the chips right away from
 * whatever filter is held then. Each toggle replaces the held Filter with a new one instead of
 * editing the categories in place, so the listener always receives the full current selection.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.Category;
import com.aldatra.android.app.entity.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogFragment extends BottomSheetDialogFragment {

    private ChipGroup chipGroupCategories;
    private Button apply;
    /**
     * Replaced wholesale on each chip toggle; if it is null or has a null category list, the sheet
     * stays empty and the apply button gets no handler.
     */
    private Filter filter;
    private FilterListener filterListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chipGroupCategories = (ChipGroup) view.findViewById(R.id.chipGroupCategories);
        apply = (Button) view.findViewById(R.id.buttonApply);

        // The views must be looked up first, since show() adds chips to chipGroupCategories and
        // wires apply.
        show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // As with the apply button, the listener is optional here.
        if (filterListener != null) {
            filterListener.onFilterClosed();
        }
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    private void show() {
        if (filter != null && filter.categories != null) {
            for (final Category category : filter.categories) {
                Chip chip = new Chip(getContext());
                chip.setText(category.name);
                chip.setCheckable(true);
                chip.setChecked(category.checked);
                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Rebuilds from the current filter field, not the filter that existed when
                        // the chips were made, so earlier toggles carry over: toggling A and then
                        // B yields a list where both A and B have their new states.
                        List<Category> categories = new ArrayList<>();

                        for (Category cat : filter.categories) {
                            // Matches by name, so every category that shares this name takes the
                            // new state.
                            if (cat.name.equals(category.name)) {
                                cat = new Category(cat.name, isChecked);
                            }

                            categories.add(cat);
                        }

                        filter = new Filter(categories);

                        if (filterListener != null) {
                            filterListener.onFilterChanged(filter);
                        }
                    }
                });
                chip.setChipBackgroundColorResource(R.color.msp_blue);
                chip.setTextAppearanceResource(R.style.ChipTextStyle_UnSelected);
                chip.setElevation(15);
                chipGroupCategories.addView(chip);
            }

            // Set only inside the null check, so with no categories the apply button does nothing
            // when pressed.
            apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterListener != null) {
                        filterListener.onFilterClosed();
                    }

                    // Closing through apply reports onFilterClosed, the same as cancelling does in
                    // onCancel.
                    FilterDialogFragment.this.dismiss();
                }
            });
        }
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public interface FilterListener {

        void onFilterChanged(Filter filter);

        void onFilterClosed();
    }
}
