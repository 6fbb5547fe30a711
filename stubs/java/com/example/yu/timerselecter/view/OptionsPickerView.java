// Stand-in for the timerselecter picker module: up to three linked option wheels in a bottom dialog, built from the caller's layout.
package com.example.yu.timerselecter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout holds views tagged "cancel", "title", "submit", the NumberPickers "options1" to "options3"
 * and optionally hot-city views "hot0", "hot1", ... reported to the OnAddressListener by number.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /** Told when the first or second wheel turns, instead of the picker linking the next wheel itself. */
    public interface OnChangeListener {
        void changeSelectOne(int item1Position);

        void changeSelectTwo(int cityPosition);
    }

    public interface OnAddressListener {
        void setOptionSelectItem(int postion);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private final OnChangeListener changeListener;
    private OnOptionsSelectListener optionsSelectListener;
    private OnAddressListener addressListener;
    private List<?> items1 = new ArrayList<>();
    private List<?> items2;
    private List<?> items3;
    private boolean linkage;
    private final boolean[] cyclic = new boolean[3];

    public OptionsPickerView(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    public OptionsPickerView(Context context, int layoutRes, OnChangeListener changeListener) {
        this.changeListener = changeListener;
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        titleView = (TextView) root.findViewWithTag("title");
        wheel1 = (NumberPicker) root.findViewWithTag("options1");
        wheel2 = (NumberPicker) root.findViewWithTag("options2");
        wheel3 = (NumberPicker) root.findViewWithTag("options3");
        root.findViewWithTag("cancel").setOnClickListener(v -> dismiss());
        root.findViewWithTag("submit").setOnClickListener(v -> submit());
        for (int i = 0; root.findViewWithTag("hot" + i) != null; i++) {
            final int position = i;
            root.findViewWithTag("hot" + i).setOnClickListener(v -> {
                if (addressListener != null) {
                    addressListener.setOptionSelectItem(position);
                }
            });
        }
        wheel1.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (changeListener != null) {
                changeListener.changeSelectOne(newValue);
            } else {
                fillSecond(newValue, 0, 0);
            }
        });
        wheel2.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (changeListener != null) {
                changeListener.changeSelectTwo(newValue);
            } else {
                fillThird(wheel1.getValue(), newValue, 0);
            }
        });
        dialog = Wheels.bottomDialog(context, root);
        setSelectOptions(0, 0, 0);
    }

    public void setPicker(List<T> options1Items, List<?> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * With linkage the second wheel shows options2Items[first choice] and the third options3Items[first][second];
     * without it, the first list of each. The current choices are kept where they still fit.
     */
    public void setPicker(List<T> options1Items, List<?> options2Items, List<?> options3Items, boolean linkage) {
        this.items1 = options1Items == null ? new ArrayList<>() : options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
        this.linkage = linkage;
        setSelectOptions(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        Wheels.fill(wheel1, Wheels.texts(items1), cyclic[0]);
        wheel1.setValue(option1);
        fillSecond(wheel1.getValue(), option2, option3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
        wheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.addressListener = listener;
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond(int option1, int option2, int option3) {
        List<?> items = child(items2, option1);
        wheel2.setVisibility(items == null ? View.GONE : View.VISIBLE);
        Wheels.fill(wheel2, Wheels.texts(items == null ? new ArrayList<>() : items), cyclic[1]);
        wheel2.setValue(option2);
        fillThird(option1, wheel2.getValue(), option3);
    }

    private void fillThird(int option1, int option2, int option3) {
        List<?> items = child(child(items3, option1), option2);
        wheel3.setVisibility(items == null ? View.GONE : View.VISIBLE);
        Wheels.fill(wheel3, Wheels.texts(items == null ? new ArrayList<>() : items), cyclic[2]);
        wheel3.setValue(option3);
    }

    /** The sub-list for a choice: lists[index] with linkage (the last one when index is past the end), else lists[0]. */
    private List<?> child(List<?> lists, int index) {
        if (lists == null || lists.isEmpty()) {
            return null;
        }
        return (List<?>) lists.get(linkage ? Math.min(index, lists.size() - 1) : 0);
    }

    private void dismiss() {
        dialog.dismiss();
    }

    private void submit() {
        dismiss();
        if (optionsSelectListener != null && !items1.isEmpty()) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0,
                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0);
        }
    }
}
