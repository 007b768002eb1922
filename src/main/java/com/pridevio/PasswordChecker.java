/*
 * Tracks a valid-or-invalid state for each bound password field and shows that state through a tip
 * icon. bindTip registers a field with a tip that starts out valid. A text watcher then sends each
 * edit either to onTextEmpty or, through validateText, to onTextValidate, and losing focus with
 * text present also calls onTextValidate. Subclasses supply the checks in those hooks. updateTip
 * stores a state and shows, hides or reskins the icon, and isAllValid reads the stored states.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码输入验证
 */
public abstract class PasswordChecker {
    /**
     * Both maps are created together on the first bindTip and stay null until then; every tip in
     * tipViews has an entry in tipStates.
     */
    public Map<EditText, ImageView> tipViews;
    public Map<ImageView, Boolean> tipStates;
    public StringProvider stringProvider;
    public Context context;
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            // Validation on blur runs only when the field has text, so leaving an empty field
            // triggers no check.
            if (!hasFocus && !TextUtils.isEmpty(editText.getText())) {
                onTextValidate(editText);
            }
        }
    };

    public PasswordChecker(Context context, StringProvider stringProvider) {
        this.context = context;
        this.stringProvider = stringProvider;
    }

    public final void validateText(EditText editText) {
        onTextValidate(editText);
    }

    public boolean isTextValid(EditText editText) {
        if (tipViews != null && tipStates != null) {
            ImageView tip = tipViews.get(editText);
            if (tip != null) {
                // Unboxing cannot meet null here, because bindTip stores a state for every tip it
                // maps.
                return tipStates.get(tip).booleanValue();
            }
        }
        return false;
    }

    public abstract void onReset();

    /**
     * Returns true when nothing is bound; otherwise returns false as soon as one bound field's
     * stored state is false.
     */
    public boolean isAllValid() {
        boolean isValid = true;
        if (tipViews != null && !tipViews.isEmpty()) {
            for (EditText editText : tipViews.keySet()) {
                isValid = isTextValid(editText);
                if (!isValid) {
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Set password tip
     *
     * @param editText password field
     * @param tip      tip icon view
     */
    public void bindTip(EditText editText, ImageView tip) {
        // Binding the same field again replaces its tip and resets it to valid, but adds a second
        // text watcher. setOnFocusChangeListener replaces any focus listener the field already
        // had.
        if (tipViews == null) {
            tipViews = new HashMap<>();
            tipStates = new HashMap<>();
        }
        tipViews.put(editText, tip);
        tipStates.put(tip, true);

        editText.addTextChangedListener(new TipTextWatcher(editText, this));
        editText.setOnFocusChangeListener(focusListener);
    }

    public ImageView setTipState(EditText editText, boolean isValid) {
        if (tipViews != null && tipStates != null) {
            ImageView tip = tipViews.get(editText);
            if (tip != null) {
                tipStates.put(tip, isValid);
            }
            return tip;
        }
        return null;
    }

    public abstract void onTextEmpty(EditText editText);

    public void updateTip(boolean isValid, EditText editText) {
        ImageView tip = setTipState(editText, isValid);
        if (null != tip) {
            tip.setVisibility(View.VISIBLE);
            // An empty field hides its tip whatever state was just stored.
            if (TextUtils.isEmpty(editText.getText())) {
                tip.setVisibility(View.GONE);
            } else {
                setTipIcon(isValid, tip);
            }
        }
    }

    public abstract void onTextValidate(EditText editText);

    public final void setTipIcon(boolean isValid, ImageView tip) {
        if (isValid) {
            tip.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), stringProvider.getDrawableId("yj_icon_tip_true")));
        } else {
            tip.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), stringProvider.getDrawableId("yj_icon_tip_error")));
        }
    }

    public String getMismatchTip() {
        return stringProvider.getString("yj_password_not_identical");
    }

    public String getRepeatTip() {
        return stringProvider.getString("yj_enter_password_again_text");
    }

    public String getLengthTip() {
        // Fills the string's format placeholders with the limits 6 and 18.
        return String.format(stringProvider.getString("yj_password_must_be_text"), 6, 18);
    }

    public String getEmptyTip() {
        return stringProvider.getString("hx_empty_pwd_tip_text");
    }

    public ImageView getTipView(EditText editText) {
        if (tipViews != null && !tipViews.isEmpty()) {
            return tipViews.get(editText);
        }
        return null;
    }

    public class TipTextWatcher implements TextWatcher {
        public EditText input;
        public PasswordChecker owner;

        public TipTextWatcher(EditText input, PasswordChecker owner) {
            this.input = input;
            this.owner = owner;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so validation happens per keystroke and not only on blur.
            if (TextUtils.isEmpty(s)) {
                owner.onTextEmpty(input);
            } else {
                owner.validateText(input);
            }
        }
    }
}
