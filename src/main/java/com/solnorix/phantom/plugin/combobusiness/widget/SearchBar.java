/*
 * Wraps a search field, a clear button and a search button in one view that reports to a
 * SearchListener. Construction inflates the layout, wires the listeners and then styles the field
 * from up to seven styleable attributes. A search comes from either the keyboard action or the
 * search button: both hide the keyboard and pass the raw field text to onSearch. Any edit that
 * leaves the field empty hides the clear button and calls onSearchCleared. The setters change the
 * field's look or contents after construction and work on the same views.
 */
package com.solnorix.phantom.plugin.combobusiness.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.text.SimpleTextWatcher;
import com.solnorix.phantom.plugin.combobusiness.AttrResources;
import com.solnorix.phantom.plugin.combobusiness.R;

public class SearchBar extends FrameLayout {
    /**
     * Kept from construction and used later to resolve colour and drawable resources in the
     * background setters.
     */
    private Context context = null;
    private RelativeLayout searchLayout = null;
    private EditText searchEditText = null;
    private ImageView clearButton = null;
    private TextView searchButton = null;
    /**
     * Null until setSearchListener is called; every callback site checks for null, so events
     * before then are dropped.
     */
    private SearchListener listener = null;
    /**
     * Used to hide the keyboard on search and to toggle it after clearing.
     */
    private InputMethodManager inputMethodManager;

    /**
     * onSearch gets the untrimmed field text, unlike getSearchText, which trims.
     */
    public interface SearchListener {
        void onSearch(String content);

        /**
         * Called whenever an edit leaves the field empty, whether the user deleted the text,
         * pressed the clear button or called setSearchText with null or "".
         */
        void onSearchCleared();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Inflates into this FrameLayout, so the findViewById calls below find the child views.
        inflate(this.context, R.layout.search_bar, this);

        searchLayout = (RelativeLayout) findViewById(R.id.sv_layout);
        searchEditText = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        // Listeners are bound before the attributes are read, so the views must already be found
        // at this point.
        bindListeners();
        // Styleable indices: 0 background colour, 1 hint colour, 2 hint, 3 text colour, 4 text
        // size, 5 input type, 6 search button visibility.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AttrResources.Styleable.SearchBar);

        if (mTypedArray != null) {
            // getDimension gives pixels, so the text size is set as pixels; the default is 16sp.
            float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                    getResources().getDisplayMetrics());
            // API 23 and later use the theme-aware getColor; older versions get the same defaults
            // through ContextCompat. Both branches set the same seven properties.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Resources.Theme theme = this.context.getTheme();
                searchLayout.setBackgroundColor(mTypedArray.getColor(0,
                        getResources().getColor(R.color.mc4, theme)));
                searchEditText.setHint(mTypedArray.getString(2));
                searchEditText.setHintTextColor(mTypedArray.getColor(1,
                        getResources().getColor(R.color.ac7, theme)));
                searchEditText.setTextColor(mTypedArray.getColor(3,
                        getResources().getColor(R.color.mc2, theme)));
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTypedArray.getDimension(4, defaultTextSize));
                // With no input type attribute the field is plain text.
                searchEditText.setInputType(mTypedArray.getInt(5, InputType.TYPE_CLASS_TEXT));
            } else {
                searchLayout.setBackgroundColor(mTypedArray.getColor(0,
                        ContextCompat.getColor(this.context, R.color.mc4)));
                searchEditText.setHint(mTypedArray.getString(2));
                searchEditText.setHintTextColor(mTypedArray.getColor(1,
                        ContextCompat.getColor(this.context, R.color.ac7)));
                searchEditText.setTextColor(mTypedArray.getColor(3,
                        ContextCompat.getColor(this.context, R.color.mc2)));
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTypedArray.getDimension(4, defaultTextSize));
                searchEditText.setInputType(mTypedArray.getInt(5, InputType.TYPE_CLASS_TEXT));
            }
            // 搜索按钮可见性：0 可见，1 不可见，2 隐藏
            switch (mTypedArray.getInt(6, 0)) {
                case 0:
                    searchButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    searchButton.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    searchButton.setVisibility(View.GONE);
                    break;
            }
            // Recycled only after all seven values have been read.
            mTypedArray.recycle();
        }
    }

    private void bindListeners() {
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    clearButton.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onSearchCleared();
                    }
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts on the soft keyboard's action (a null event) or on ACTION_DOWN. The matching
                // ACTION_UP returns false, so one key press searches once.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(SearchBar.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (listener != null) {
                        listener.onSearch(searchEditText.getText().toString());
                    }
                    // Returning true consumes the action, so the editor does not also run its
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the text watcher, which hides this button and calls
                // onSearchCleared.
                searchEditText.setText("");
                searchEditText.requestFocus();
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                // showing.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the keyboard action, but every click searches, including one on an
                // empty field.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(SearchBar.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (listener != null) {
                    listener.onSearch(searchEditText.getText().toString());
                }

            }
        });
    }

    /**
     * Takes an InputType value and replaces the one set from XML.
     */
    public void setInputType(int type) {
        searchEditText.setInputType(type);
    }

    public void setInputHint(CharSequence hint) {
        searchEditText.setHint(hint);
    }

    public void setInputHintColor(int color) {
        searchEditText.setHintTextColor(color);
    }

    public void setInputTextColor(int color) {
        searchEditText.setTextColor(color);
    }

    /**
     * The size is in sp.
     */
    public void setInputTextSize(float size) {
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSearchViewBackgroundColor(int color) {
        // The argument is a colour resource id, not an ARGB value: it is resolved through
        // getColor, so pass something like R.color.mc4.
        searchLayout.setBackgroundColor(context.getResources().getColor(color));
    }

    public void setSearchViewBackgroundDrawable(int resId) {
        // Takes a drawable resource id and resolves it through the stored context.
        searchLayout.setBackgroundDrawable(context.getResources().getDrawable(resId));
    }

    public void setSearchTextMaxLength(int maxLength) {
        // Replaces every input filter already on the field with a single length cap.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public String getSearchText() {
        // Trims surrounding white space, so "  ab " comes back as "ab".
        return searchEditText.getText().toString().trim();
    }

    public void setSearchText(String text) {
        // Null and empty both put "" in the field, which also fires onSearchCleared through the
        // text watcher.
        if (!TextUtils.isEmpty(text)) {
            searchEditText.setText(text);
        } else {
            searchEditText.setText("");
        }
    }
}
