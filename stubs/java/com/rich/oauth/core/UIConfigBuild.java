// Stand-in for the carrier one-tap sign-in SDK: the sign-in page's look, accepted and unused, as the stand-in shows no page.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {
    private UIConfigBuild() {
    }

    public static class Builder {
        public Builder setAuthContentView(View view) {
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            return this;
        }

        public Builder setNumberColor(int value) {
            return this;
        }

        public Builder setNumberOffsetX(int value) {
            return this;
        }

        public Builder setNumberOffsetY(int value) {
            return this;
        }

        public Builder setLoginBtnBg(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnHight(int value) {
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            return this;
        }

        public Builder setLogBtnOffsetY(int value) {
            return this;
        }

        public Builder setLogBtnMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyOffsetY(int value) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyTextSize(int value) {
            return this;
        }

        public Builder setClauseBaseColor(int value) {
            return this;
        }

        public Builder setClauseColor(int value) {
            return this;
        }

        public Builder setCheckBoxLocation(int value) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int value) {
            return this;
        }

        public Builder setCheckBoxImageheight(int value) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int value) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int value) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int value) {
            return this;
        }

        public Builder setAuthPageWindowWith(int value) {
            return this;
        }

        public Builder setAuthPageWindowHight(int value) {
            return this;
        }

        public Builder setAuthPageWindowOffsetX(int value) {
            return this;
        }

        public Builder setAuthPageWindowOffsetY(int value) {
            return this;
        }

        public Builder setAuthPageWindowThemeId(int value) {
            return this;
        }

        public Builder setAuthPageWindowBottom(int value) {
            return this;
        }

        public Builder setStatusBar(int color, boolean lightText) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setLoginBtnText(String text) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            return this;
        }

        public Builder setProtocolSelected(boolean selected) {
            return this;
        }

        public Builder setProtocol(String name, String url) {
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            return this;
        }

        public Builder setPrivacyColor(int clickColor, int baseColor) {
            return this;
        }

        public Builder setIsGravityCenter(boolean center) {
            return this;
        }

        public Builder setAuthPageWindowMode(boolean windowMode) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild();
        }
    }
}
