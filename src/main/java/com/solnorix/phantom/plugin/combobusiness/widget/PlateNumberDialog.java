/*
 * Shows a bottom, full-window dialog for entering a truck licence plate through an on-screen
 * character grid instead of the system keyboard. The plate is split into a two-character province
 * field and a number field. Grid taps insert into whichever field has focus, and the province
 * field's watcher switches the grid between the region and number character arrays and moves focus
 * on once it holds two characters. Choosing a plate type sets the field colours and plateLength,
 * which caps the number field. When the number field reaches plateLength minus two characters, the
 * joined plate and its ETC type code go to the PlateNumberListener, and the dialog closes half a
 * second later.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnorix.admin.commons.text.SimpleTextWatcher;
import com.solnorix.phantom.plugin.combobusiness.R;
import com.solnorix.phantom.plugin.combobusiness.constants.TruckLicensePlateAdapter;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.utils.HandlerUtils;
import com.solnorix.utils.text.StringUtils;

/**
 * 车牌号选择对话框
 */
public class PlateNumberDialog extends DialogFragment {
    EditText provinceInput;
    EditText numberInput;
    RadioGroup plateTypeGroup;
    TextView cancelButton;
    TextView changePlateTypeView;
    ImageView deleteButton;
    WrapHeightGridView keyboardGrid;
    PlateCharAdapter adapter;
    /**
     * Must be set through setListener before the number field fills up; the number watcher calls
     * it without a null check.
     */
    private PlateNumberListener listener;
    /**
     * Full plate length including the two province characters; the number field takes plateLength
     * - 2 characters. For example, a length of 8 would allow 6 number characters.
     */
    private int plateLength = TruckLicensePlateAdapter.YELLOW.getPlateNumberLength();
    private TextWatcher numberWatcher;
    /**
     * Set only by the radio group's checked-change listener; the number watcher reads its ETC code
     * when building the result.
     */
    private TruckLicensePlateAdapter plateType;

    /**
     * Preselects the yellow type. onViewCreated also reads optional "changeable" and "plateNumber"
     * arguments, which are not set here.
     */
    public static PlateNumberDialog newInstance() {
        PlateNumberDialog dialog = new PlateNumberDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("plateType", TruckLicensePlateAdapter.YELLOW.getPlateTypeInETC());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Anchors the window at the bottom, stretches it to full width and height at 90% opacity, and
     * clears the window background so only the inflated layout is drawn. This is skipped if the
     * dialog or its window is not available yet.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.alpha = 0.9f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.choose_platenumber_fragment, container, false);
        provinceInput = (EditText) parentView.findViewById(R.id.et_plate_number1);
        numberInput = (EditText) parentView.findViewById(R.id.et_plate_number2);
        changePlateTypeView = (TextView) parentView.findViewById(R.id.tv_change_plate_type);
        plateTypeGroup = (RadioGroup) parentView.findViewById(R.id.rg_plate_type);
        cancelButton = (TextView) parentView.findViewById(R.id.tv_cancelButton);
        deleteButton = (ImageView) parentView.findViewById(R.id.iv_delete_button);
        keyboardGrid = (WrapHeightGridView) parentView.findViewById(R.id.gridview);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Listeners are attached before the radio check below, so that check fires the
        // checked-change listener and sets plateType, the field colours and plateLength.
        setupListeners();
        // The grid starts on the region characters, since the first character entered goes into
        // the province field.
        String[] items = getResources().getStringArray(R.array.login_regionArray);
        adapter = new PlateCharAdapter(getActivity(), items);
        keyboardGrid.setAdapter(adapter);
        Bundle args = getArguments();
        int plateTypeIndex = args.getInt("plateType");
        if (plateTypeIndex == TruckLicensePlateAdapter.YELLOW.getPlateTypeInETC()) {
            plateTypeGroup.check(R.id.rb_yellow);
        } else if (plateTypeIndex == TruckLicensePlateAdapter.BLUE.getPlateTypeInETC()) {
            plateTypeGroup.check(R.id.rb_blue);
        } else if (plateTypeIndex == TruckLicensePlateAdapter.GREEN.getPlateTypeInETC()) {
            plateTypeGroup.check(R.id.rb_green);
        } else if (plateTypeIndex == TruckLicensePlateAdapter.YELLOW_GREEN.getPlateTypeInETC()) {
            plateTypeGroup.check(R.id.rb_yellow_green);
        } else {
            plateTypeGroup.check(R.id.rb_yellow);
        }

        boolean changeable = args.getBoolean("changeable", true);
        changePlateTypeView.setVisibility(changeable ? View.VISIBLE : View.GONE);
        // A preset plate is filled after the adapter exists, because fillPlateNumber swaps the
        // adapter's items.
        String plateNumber = args.getString("plateNumber");
        if (!TextUtils.isEmpty(plateNumber)) {
            fillPlateNumber(plateNumber);
        }
    }

    public void setListener(PlateNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        // Focus goes to the province field until it holds its two characters, and otherwise to the
        // number field, so grid taps land in the right place.
        if (provinceInput.getText().toString().length() < 2) {
            provinceInput.requestFocus();
        } else {
            numberInput.requestFocus();
        }
        super.onResume();
    }

    private void setupListeners() {
        // Returning true consumes the touch, so taps neither open the system keyboard nor move the
        // cursor or focus; text comes only from the grid.
        provinceInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                hideSoftKeyboard(v);
                return true;
            }
        });

        numberInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                hideSoftKeyboard(v);
                return true;
            }
        });

        // Inserts the tapped cell's text at the cursor of the focused field. The number field
        // accepts a character only while its cursor is before position plateLength - 2.
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView,
                    View view,
                    int position,
                    long id) {
                TextView tv = (TextView) view.findViewById(R.id.om_textView);
                if (provinceInput.isFocused()) {
                    int cursor = provinceInput.getSelectionStart();
                    provinceInput.getText().insert(cursor, tv.getText());
                } else if (numberInput.isFocused()) {
                    int cursor = numberInput.getSelectionStart();
                    if (cursor < plateLength - 2) {
                        numberInput.getText().insert(cursor, tv.getText());
                    }
                }
            }
        });

        // Decides which character set the grid shows. An empty field or a cursor at 0 shows the
        // region array; one character with the cursor after it shows the number array; two
        // characters move focus to the number field and keep the number array. For example, typing
        // one region character switches the grid to numbers, and a second character moves on to
        // the number field.
        provinceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(
                    CharSequence charSequence,
                    int start,
                    int before,
                    int count) {
                int cursor = provinceInput.getSelectionStart();
                int len = provinceInput.getText().toString().length();
                if (len == 0 || cursor == 0) {
                    String[] items = getResources().getStringArray(R.array.login_regionArray);
                    adapter.setItems(items);
                } else if (len == 2) {
                    numberInput.requestFocus();
                } else {
                    String[] items = getResources().getStringArray(R.array.login_numberArray);
                    adapter.setItems(items);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Kept in a field so fillPlateNumber can detach it while setting text.
        numberWatcher = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                int len = numberInput.getText().toString().length();
                // Fires once the number field holds exactly plateLength - 2 characters. For
                // example, with a length of 7, the fifth number character builds a result such as
                // province "AB" plus "12345", which is "AB12345".
                if (len == plateLength - 2) {
                    PlateNumberInfo info = new PlateNumberInfo();
                    info.plateNumber = provinceInput.getText().toString()
                            .concat(numberInput.getText().toString());
                    info.plateType = plateType.getPlateTypeInETC();
                    listener.onPlateNumberChosen(info);
                    // The 500 ms delay lets the final character show before the dialog closes.
                    // dismiss is wrapped so that an exception, for instance if the fragment has
                    // already left, is only printed.
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500L);
                }
            }
        };
        numberInput.addTextChangedListener(numberWatcher);

        changePlateTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the type picker; choosing a type hides it again.
                plateTypeGroup.setVisibility(plateTypeGroup.isShown() ? View.GONE : View.VISIBLE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Works like backspace across both fields. In the number field it deletes the character
        // before the cursor; at position 0 it moves back into the province field and deletes
        // there.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numberInput.isFocused()) {
                    int cursor = numberInput.getSelectionStart();
                    if (cursor > 0) {
                        numberInput.getText().delete(cursor - 1, cursor);
                    } else {
                        provinceInput.requestFocus();
                        // Relies on the province field holding two characters whenever the number
                        // field has focus; setSelection(2) on shorter text would throw.
                        provinceInput.setSelection(2);
                        cursor = provinceInput.getSelectionStart();
                        if (cursor > 0) {
                            provinceInput.getText().delete(cursor - 1, cursor);
                        }
                    }
                } else if (provinceInput.isFocused()) {
                    int cursor = provinceInput.getSelectionStart();
                    if (cursor > 0) {
                        provinceInput.getText().delete(cursor - 1, cursor);
                    }
                }
            }
        });
        plateTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Each type sets plateType and colours both fields. Yellow-green colours the
                // province field yellow and the number field green.
                switch (checkedId) {
                    case R.id.rb_yellow:
                        plateType = TruckLicensePlateAdapter.YELLOW;
                        provinceInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_yellow));
                        numberInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_yellow));
                        break;
                    case R.id.rb_blue:
                        plateType = TruckLicensePlateAdapter.BLUE;
                        provinceInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_blue));
                        numberInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_blue));
                        break;
                    case R.id.rb_green:
                        plateType = TruckLicensePlateAdapter.GREEN;
                        provinceInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_green));
                        numberInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_green));
                        break;
                    case R.id.rb_yellow_green:
                        plateType = TruckLicensePlateAdapter.YELLOW_GREEN;
                        provinceInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_yellow));
                        numberInput
                                .setBackgroundColor(getResources().getColor(R.color.plate_green));
                        break;
                    default:
                        break;
                }
                // plateLength follows the new type, so the number cap and the completion check in
                // the watcher use the new length right away.
                plateTypeGroup.setVisibility(View.GONE);
                plateLength = plateType.getPlateNumberLength();
            }
        });
    }

    /**
     * Hides any soft keyboard shown for the touched field's window; a missing input service is
     * ignored.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Drops the view references so the destroyed layout is not kept alive while the fragment
     * object remains; they are restored in onCreateView.
     */
    @Override
    public void onDestroyView() {
        provinceInput = null;
        numberInput = null;
        plateTypeGroup = null;
        cancelButton = null;
        changePlateTypeView = null;
        deleteButton = null;
        keyboardGrid = null;
        super.onDestroyView();
    }

    /**
     * Requires at least two characters, or substring throws. The first two go to the province
     * field, whose watcher then moves focus to the number field, and the rest go to the number
     * field.
     */
    public void fillPlateNumber(String plateNumber) {
        provinceInput.setText(plateNumber.substring(0, 2));
        String[] items = getResources().getStringArray(R.array.login_numberArray);
        adapter.setItems(items);
        // The watcher is detached so a prefilled complete plate does not immediately report a
        // choice and dismiss the dialog.
        numberInput.removeTextChangedListener(numberWatcher);
        numberInput.setText(plateNumber.substring(2));
        numberInput.addTextChangedListener(numberWatcher);
    }

    /**
     * Sends onDismiss on every detach, whether after cancel, after a completed plate, or any other
     * removal.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Backs the on-screen keyboard grid with a replaceable string array; setItems swaps the
     * character set and redraws.
     */
    static class PlateCharAdapter extends BaseAdapter {

        private String[] items;
        private final Context context;

        public PlateCharAdapter(Context context, String... items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int i) {
            // A null array yields an empty string; getCount returns 0 in that case, so callers
            // normally never reach this branch.
            return items == null ? "" : items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;

            if (view == null) {
                viewHolder = new ItemViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.om_text, viewGroup, false);
                viewHolder.label = (TextView) view.findViewById(R.id.om_textView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }
            String item = items[i];
            // Blank entries get a plain border instead of the press selector, so they look like
            // empty cells.
            if (StringUtils.isBlank(item)) {
                view.setBackgroundResource(R.drawable.item_border);
            } else {
                view.setBackgroundResource(R.drawable.grid_selector);
            }
            viewHolder.label.setText(item);
            return view;
        }

        public void setItems(String... items) {
            this.items = items;
            notifyDataSetChanged();
        }

        static class ItemViewHolder {

            public TextView label;
        }
    }

    /**
     * Result handed to the listener: province plus number text, and the plate type's ETC code.
     */
    public static class PlateNumberInfo {
        public String plateNumber;
        public int plateType;

        @Override
        public String toString() {
            return "plateNumber-->" + plateNumber + "type:" + plateType;
        }
    }

    /**
     * onPlateNumberChosen fires when the number field is full; onDismiss fires whenever the
     * fragment detaches.
     */
    public interface PlateNumberListener {
        void onPlateNumberChosen(PlateNumberInfo plateNumberInfo);

        void onDismiss();
    }
}
